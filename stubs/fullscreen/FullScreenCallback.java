// Stand-in for the Mobile Ads SDK's full-screen content callback.
package fullscreen;

import aderror.AdError;

public abstract class FullScreenCallback {
    public FullScreenCallback(int kind) {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdShowed() {
    }
}
