package com.google.android.gms.internal.ads;

import android.app.Activity;

import adload.AdLoadCallback;
import app.analysis.AdStateHolder;
import app.analysis.CallbackAction;

/**
 * Load callback of the rewarded ad: keeps the state, activity and unit id it was loaded for, so
 * CallbackAction kind 2 can load the next one the same way.
 */
public final class bd0 extends AdLoadCallback {
    public final AdStateHolder v;
    public final Activity u;
    public final String t;

    public bd0(AdStateHolder state, Activity activity, String adUnitId) {
        this.v = state;
        this.u = activity;
        this.t = adUnitId;
    }

    @Override
    public void onAdLoaded(Object ad) {
        hq rewardedAd = (hq) ad;
        rewardedAd.callback = new CallbackAction(2, this);
        v.ad = rewardedAd;
        // No longer loading: the advanced menu item can offer the ad.
        v.setLoading(false);
    }
}
