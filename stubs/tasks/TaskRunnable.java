// Stand-in for the Mobile Ads SDK's background load of an app open ad.
package tasks;

import android.content.Context;

import com.google.android.gms.internal.ads.sb;

import adload.AdLoadCallback;
import ads.AdRequest;

public final class TaskRunnable implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final AdLoadCallback callback;

    public TaskRunnable(Context context, String adUnitId, AdRequest request, AdLoadCallback callback, int format, int flags) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new sb(context, adUnitId, request.data, 3, callback).b();
    }
}
