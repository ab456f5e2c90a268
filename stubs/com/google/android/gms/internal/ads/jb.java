// Stand-in for the Mobile Ads SDK's app open ad: showing it (a.T0) reports shown, then dismissed,
// to the callback in b.r.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import android.util.Log;

import fullscreen.FullScreenCallback;
import wrappers.RemoteWrapper;

public final class jb {
    public final Presenter a = new Presenter();
    public final Callbacks b = new Callbacks();

    public static final class Callbacks {
        public FullScreenCallback r;
    }

    public static final class Presenter {
        public void T0(RemoteWrapper activity, Callbacks callbacks) throws RemoteException {
            Log.i("Ads", "App open ad shown");
            if (callbacks.r != null) {
                callbacks.r.onAdShowed();
                callbacks.r.onAdDismissed();
            }
        }
    }
}
