/*
 * Holds one lazily created shared ad state: four Boolean LiveData flags that observers watch for
 * loading, error, result and close, plus the request reused for loads and the ad currently held.
 */
package app.analysis;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.ads.hq;

import ads.AdRequest;
import requests.RequestBuilder;

public final class AdStateHolder {

    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> closeLiveData = new MutableLiveData<>();
    public final AdRequest adRequest;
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

    /**
     * Uses setValue, so it must run on the main thread; LiveData then notifies active observers.
     */
    public void setLoading(boolean isLoading) {
        loadingLiveData.setValue(isLoading);
    }
}
