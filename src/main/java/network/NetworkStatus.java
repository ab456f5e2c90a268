package network;

import android.content.Context;

import consent.ConsentManager;

/**
 * The pages' consent check under the name the Latest, analysis and chart pages use: the same
 * answer as consent.ConsentManager.canRequestAds, which their twins (History, Draw) call.
 */
public final class NetworkStatus {
    public final Context context;

    public NetworkStatus(Context context) {
        this.context = context;
    }

    public static NetworkStatus from(Context context) {
        return new NetworkStatus(context);
    }

    public boolean isAvailable() {
        return ConsentManager.getInstance(context).canRequestAds();
    }
}
