package e;

import app.analysis.LatestFragment;
import app.analysis.NativeAdListener;
import nativeads.NativeAdLoader;

/** Posted by the Latest page (kind 17): loads a native ad with the unit id into its NativeAdListener. */
public final class LoadNativeAd implements Runnable {
    public final LatestFragment fragment;
    public final int kind;
    public final String adUnitId;

    public LoadNativeAd(LatestFragment fragment, int kind, String adUnitId) {
        this.fragment = fragment;
        this.kind = kind;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                NativeAdLoader.load(fragment.app, adUnitId, new NativeAdListener(fragment));
                break;
        }
    }
}
