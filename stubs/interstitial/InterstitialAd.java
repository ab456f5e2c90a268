// Stand-in for the Mobile Ads SDK's interstitial ad: it loads at once and contacts nothing.
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.ik;

import adload.AdLoadCallback;
import ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        callback.onAdLoaded(new ik());
    }

    public abstract void show(Activity activity);
}
