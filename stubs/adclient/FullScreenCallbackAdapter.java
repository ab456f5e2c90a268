// Stand-in for the Mobile Ads SDK's wrapper that hands full-screen events to the app's callback.
package adclient;

import fullscreen.FullScreenCallback;

public final class FullScreenCallbackAdapter {
    public final FullScreenCallback callback;

    public FullScreenCallbackAdapter(FullScreenCallback callback) {
        this.callback = callback;
    }
}
