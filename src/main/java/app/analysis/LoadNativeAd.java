package app.analysis;

import androidx.fragment.app.Fragment;

import nativeads.NativeAdLoader;
import net.gallatia.uk49s.MyApp;

/**
 * Posted by the Latest page (kind 17) and the Draw page (kind 18): loads a native ad with the unit
 * id into the page's NativeAdListener or NativeAdBinder.
 */
public final class LoadNativeAd implements Runnable {
    public final Fragment fragment;
    public final int kind;
    public final String adUnitId;

    public LoadNativeAd(Fragment fragment, int kind, String adUnitId) {
        this.fragment = fragment;
        this.kind = kind;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                NativeAdLoader.load(MyApp.instance, adUnitId, new NativeAdListener((LatestFragment) fragment));
                break;
            case 18:
                NativeAdLoader.load(MyApp.instance, adUnitId, new NativeAdBinder((DrawFragment) fragment));
                break;
        }
    }
}
