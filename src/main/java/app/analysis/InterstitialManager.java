/*
 * Requests an interstitial ad as soon as it is constructed; InterstitialLoadCallback writes the
 * loaded ad into the static loadedAd, shared by every instance, and the load flags into this
 * instance.
 */
package app.analysis;

import android.content.SharedPreferences;

import ads.AdRequest;
import interstitial.InterstitialAd;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;
import requests.RequestBuilder;

public final class InterstitialManager {

    public static MyApp app;
    public int adType;
    public final AdRequest adRequest;
    public boolean isLoaded = false;
    public boolean isShowing = false;
    public static InterstitialAd loadedAd;
    public int adIndex;
    public static InterstitialManager instance;

    public InterstitialManager(MyApp app, int adType, int adIndex) {
        super();
        this.adType = adType;
        this.adIndex = adIndex;
        adRequest = new AdRequest(new RequestBuilder(17));
        this.loadAd(app);
    }

    public void loadAd(MyApp app) {
        SharedPreferences prefs = app.prefs;
        // The ad unit id is read from app.prefs under a key named by a string resource, falling
        // back to the AdMob_Interstitial resource.
        String adUnitId = prefs.getString(app.getString(R.string.interstitial_id), app.getString(R.string.AdMob_Interstitial));
        InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(InterstitialManager.this);
        InterstitialAd.load(app, adUnitId, adRequest, loadCallback);
    }
}
