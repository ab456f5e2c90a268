// Stand-in for the Mobile Ads SDK's listener of a loaded native ad, under its short name a.
package n4;

import com.google.android.gms.internal.ads.mn;

import nativeads.NativeAdLoadListener;

public interface b_2 extends NativeAdLoadListener {
    void a(mn ad);

    @Override
    default void onNativeAdLoaded(mn ad) {
        a(ad);
    }
}
