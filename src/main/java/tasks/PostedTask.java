package tasks;

import app.analysis.DrawFragment;
import app.analysis.NativeAdBinder;
import nativeads.NativeAdLoader;

/** Posted by the Draw page (kind 18): loads a native ad with the unit id into its NativeAdBinder. */
public final class PostedTask implements Runnable {
    public final DrawFragment fragment;
    public final int kind;
    public final String adUnitId;

    public PostedTask(DrawFragment fragment, int kind, String adUnitId) {
        this.fragment = fragment;
        this.kind = kind;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                NativeAdLoader.load(fragment.app, adUnitId, new NativeAdBinder(fragment));
                break;
        }
    }
}
