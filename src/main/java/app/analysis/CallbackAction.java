package app.analysis;

import android.app.Activity;

import com.google.android.gms.internal.ads.hq;

import aderror.AdError;
import fullscreen.FullScreenCallback;
import net.gallatia.uk49s.AppOpenManager;

/**
 * One callback for three payloads: kind 0 an AppOpenManager, 1 an InterstitialLoadCallback, any
 * other a RewardedLoadCallback. A mismatched payload throws ClassCastException in the casts.
 */
public final class CallbackAction extends FullScreenCallback {

    public final int kind;
    public final Object payload;

    public CallbackAction(int kind, Object payload) {
        super(0);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onAdDismissed() {
        switch (kind) {
            case 0: {
                AppOpenManager mgr = (AppOpenManager) payload;
                mgr.appOpenAd = null;
                // The ad and the static showing flag are cleared before loadAd so a new app open
                // ad can be requested.
                AppOpenManager.isShowingAd = false;
                mgr.loadAd();
                break;
            }
            case 1: {
                InterstitialLoadCallback cb = (InterstitialLoadCallback) payload;
                // The showing flag is cleared and the next interstitial requested.
                cb.interstitialManager.isShowing = false;
                cb.interstitialManager.loadAd(InterstitialManager.app);
                break;
            }
            default: {
                AppPrefs.getInstance();
                // With advanced features enabled, nothing further is done on dismissal.
                if (!AppPrefs.isAdvancedEnabled()) {
                    RewardedLoadCallback loadArgs = (RewardedLoadCallback) payload;
                    AdStateHolder state = loadArgs.state;
                    Activity activity = loadArgs.activity;
                    state.resultLiveData.setValue(Boolean.FALSE);
                    String adUnitId = loadArgs.adUnitId;
                    // A new RewardedLoadCallback is built from the same state, activity and unit id.
                    hq.a(activity, adUnitId, state.adRequest, new RewardedLoadCallback(state, activity, adUnitId));
                }
                break;
            }
        }
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
    }

    @Override
    public void onAdShowed() {
        switch (kind) {
            case 2:
                // Only kind 2 reacts to the ad being shown; other kinds ignore this event.
                AdStateHolder state = ((RewardedLoadCallback) payload).state;
                state.ad = null;
                break;
        }
    }
}
