// Stand-in for the Mobile Ads SDK's native ad loader: it loads a placeholder ad at once, serves no
// real ad and contacts nothing.
package nativeads;

import android.content.Context;

import com.google.android.gms.internal.ads.mn;

public final class NativeAdLoader {
    public static void load(Context context, String adUnitId, NativeAdLoadListener listener) {
        listener.onNativeAdLoaded(new mn());
    }
}
