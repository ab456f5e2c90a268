// Stand-in for the Mobile Ads SDK's load callback of full-screen ads.
package adload;

import ads.LoadAdError;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
