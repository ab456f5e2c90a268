// Stand-in for the Mobile Ads SDK's app open ad loader: b() loads at once and contacts nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adload.AdLoadCallback;
import requests.RequestBuilder;

public final class sb {
    public final AdLoadCallback callback;

    public sb(Context context, String adUnitId, RequestBuilder request, int orientation, AdLoadCallback callback) {
        this.callback = callback;
    }

    public void b() {
        callback.onAdLoaded(new jb());
    }
}
