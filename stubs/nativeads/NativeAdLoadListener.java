// Stand-in for the Mobile Ads SDK's listener of a loaded native ad.
package nativeads;

import com.google.android.gms.internal.ads.mn;

public interface NativeAdLoadListener {
    void onNativeAdLoaded(mn ad);
}
