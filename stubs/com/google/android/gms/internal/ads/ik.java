// Stand-in for the Mobile Ads SDK's loaded interstitial: showing it reports shown, then dismissed.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.Log;

import adclient.AdManagerClient;
import interstitial.InterstitialAd;

public final class ik extends InterstitialAd {
    public final AdManagerClient c = new AdManagerClient();

    @Override
    public void show(Activity activity) {
        Log.i("Ads", "Interstitial ad shown");
        if (c.adapter != null) {
            c.adapter.callback.onAdShowed();
            c.adapter.callback.onAdDismissed();
        }
    }
}
