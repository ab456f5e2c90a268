package app.analysis;

import android.app.Activity;

import com.google.android.gms.internal.ads.hq;

import adload.AdLoadCallback;

/**
 * Load callback of the rewarded ad: keeps the state, activity and unit id it was loaded for, so
 * CallbackAction kind 2 can load the next one the same way.
 */
public final class RewardedLoadCallback extends AdLoadCallback {
    public final AdStateHolder state;
    public final Activity activity;
    public final String adUnitId;

    public RewardedLoadCallback(AdStateHolder state, Activity activity, String adUnitId) {
        this.state = state;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(Object ad) {
        hq rewardedAd = (hq) ad;
        rewardedAd.callback = new CallbackAction(2, this);
        state.ad = rewardedAd;
        // No longer loading: the advanced menu item can offer the ad.
        state.setLoading(false);
    }
}
