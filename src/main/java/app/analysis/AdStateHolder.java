package app.analysis;

import androidx.lifecycle.z_2;

import com.google.android.gms.internal.ads.hq;

import ads.AdRequest;
import requests.RequestBuilder;

/**
 * Lazily created singleton, not synchronized; one adRequest is built and reused for each load.
 */
public final class AdStateHolder {

    public final z_2 loadingLiveData = new z_2();
    public final z_2 errorLiveData = new z_2();
    public final z_2 resultLiveData = new z_2();
    public final z_2 closeLiveData = new z_2();
    public final AdRequest adRequest;
    /**
     * Set back to null by CallbackAction when the ad is shown.
     */
    public hq ad;
    public static AdStateHolder instance;

    public AdStateHolder() {
        this.adRequest = new AdRequest(new RequestBuilder(17));
    }

    public static AdStateHolder getInstance() {
        if (instance == null) {
            instance = new AdStateHolder();
        }
        return instance;
    }

    public void setLoading(boolean isLoading) {
        loadingLiveData.f(isLoading);
    }
}
