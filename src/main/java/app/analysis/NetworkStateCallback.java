package app.analysis;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Mirrors connectivity into the static DrawState.networkAvailable flag; only onAvailable sets it
 * true.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        DrawState.networkAvailable = true;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {super.onCapabilitiesChanged(network, capabilities);}

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        // The flag drops as soon as the network starts losing, while maxMsToLive may still remain.
        DrawState.networkAvailable = false;
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // This is generally called when a network disconnects or otherwise no longer
        // satisfies this request or callback
        DrawState.networkAvailable = false;
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        // Called if no network has been found in the given time constraint.
        DrawState.networkAvailable = false;
    }
}
