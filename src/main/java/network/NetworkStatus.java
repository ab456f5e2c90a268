package network;

import android.content.Context;

import app.analysis.DrawState;

/** The network flag as the tabs read it: DrawState.networkAvailable, fed by NetworkStateCallback. */
public final class NetworkStatus {
    public static NetworkStatus instance;

    public static NetworkStatus from(Context context) {
        if (instance == null) instance = new NetworkStatus();
        return instance;
    }

    public boolean isAvailable() {
        return DrawState.networkAvailable;
    }
}
