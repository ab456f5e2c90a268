/*
 * Receives the outcome of an interstitial load and records it on the manager: a loaded ad goes
 * into the shared static slot with isLoaded set, and a failure clears both.
 */
package app.analysis;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ik;

import adclient.AdManagerClient;
import adclient.FullScreenCallbackAdapter;

import adlog.AdLogger;

import adload.AdLoadCallback;
import ads.LoadAdError;
import interstitial.InterstitialAd;

import java.util.Objects;

public final class InterstitialLoadCallback extends AdLoadCallback {

    public final InterstitialManager interstitialManager;

    public InterstitialLoadCallback(InterstitialManager manager) {
        this.interstitialManager = manager;
    }

    @Override
    public void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        InterstitialManager.loadedAd = interstitialAd;
        interstitialManager.isLoaded = true;
        // Kind 1 makes dismissal clear the manager's isShowing flag and request the next
        // interstitial.
        CallbackAction action = new CallbackAction(1, InterstitialLoadCallback.this);
        ik adImpl = (ik) interstitialAd;
        try {
            // keeps the RemoteException catch legal for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            AdManagerClient client = adImpl.c;
            // With no client, no full-screen callback is attached and dismissal triggers no
            // reload.
            if (client != null) {
                client.setFullScreenCallback(new FullScreenCallbackAdapter(action));
            }
        } catch (RemoteException e) {
            AdLogger.logError("#007 Could not call remote method.", e);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        InterstitialManager.loadedAd = null;
        interstitialManager.isLoaded = false;
        // The error details are converted to a string and the result discarded.
        Objects.toString(adError.details);
    }
}
