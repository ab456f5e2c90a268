// Stand-in for the Mobile Ads SDK's native ad loader: it loads a placeholder ad at once, serves no
// real ad and contacts nothing.
package nativeads;

import android.content.Context;

import com.google.android.gms.internal.ads.mn;

import n4.b_2;

public final class NativeAdLoader {
    public static void load(Context context, String adUnitId, NativeAdLoadListener listener) {
        listener.onNativeAdLoaded(new mn());
    }

    public static void load(Context context, String adUnitId, b_2 listener) {
        listener.a(new mn());
    }
}
