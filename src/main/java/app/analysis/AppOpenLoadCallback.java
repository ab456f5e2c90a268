package app.analysis;

import com.google.android.gms.internal.ads.jb;

import java.util.Date;
import java.util.Objects;

import adload.AdLoadCallback;
import ads.LoadAdError;
import net.gallatia.uk49s.AppOpenManager;

/**
 * Load callback for app open ads; results go straight into the manager's public fields rather than
 * being returned.
 */
public final class AppOpenLoadCallback extends AdLoadCallback {
    public final AppOpenManager appOpenManager;
    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * Called when an app open ad has loaded.
     *
     * @param adobject the loaded app open ad.
     */
    @Override
    public void onAdLoaded(Object adobject) {
        // Called when an app open ad has loaded.
        jb ad = (jb) adobject;
        // The ad and its load time are written together so the manager always holds the time for
        // the ad it stores.
        appOpenManager.appOpenAd = ad;
        // Epoch milliseconds, comparable with a later new Date().getTime().
        appOpenManager.loadTime = (new Date()).getTime();
    }

    /**
     * Called when an app open ad has failed to load.
     *
     * @param loadAdError the error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Called when an app open ad has failed to load.
        Objects.toString(loadAdError.details);
    }
}
