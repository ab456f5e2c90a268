/*
 * Holds at most one ad reference in appOpenAd and, when the whole app returns to the foreground,
 * passes it with the current activity to a remote call or else starts a new load. The constructor
 * subscribes the manager to the per-activity callbacks and to the process lifecycle. The activity
 * callbacks keep currentActivity pointing at the latest started or resumed activity, and the
 * process-level onStart reads it. appOpenAd and loadTime together decide availability, and the
 * load path hands AppOpenLoadCallback a reference to this manager.
 */
package net.gallatia.uk49s;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.jb;
import com.google.android.gms.internal.ads.sb;
import com.google.android.gms.internal.ads.wf;
import com.google.android.gms.internal.ads.xe;

import adflags.AdFlagRegistry;

import ads.AdRequest;

import requests.RequestBuilder;

import app.analysis.AppOpenLoadCallback;
import app.analysis.CallbackAction;

import adlog.AdLogger;

import tasks.TaskRunnable;

import java.util.Date;

import util.AppUtils;

import wrappers.RemoteWrapper;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Static, so every instance shares it. When it is true, onStart skips showing and calls
     * loadAd, which returns at once while an ad is still available.
     */
    public static boolean isShowingAd = false;

    public jb appOpenAd = null;
    public Activity currentActivity;

    public final MyApp application;
    public final SharedPreferences prefs;
    /**
     * Compared with the current time in isAdAvailable; at 0, any held ad counts as expired.
     */
    public long loadTime = 0;

    /**
     * Creating the object is enough to make it live. prefs is copied from application.prefs, which
     * MyApp.onCreate assigns before constructing this.
     */
    public AppOpenManager(MyApp application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        this.prefs = application.prefs;
        // ProcessLifecycleOwner calls onStart when the app as a whole comes to the foreground, not
        // once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }
    @Override
    public void onResume(LifecycleOwner owner) {
    }
    @Override
    public void onPause(LifecycleOwner owner) {
    }
    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (!isShowingAd && isAdAvailable()) {
            CallbackAction fullScreenContentCallback = new CallbackAction(
                    0,
                    this
            );

            jb appOpenAd = this.appOpenAd;
            // The CallbackAction is stored on appOpenAd.b.r before the remote call that receives
            // appOpenAd.b.
            appOpenAd.b.r = fullScreenContentCallback;
            try {
                appOpenAd.a.T0(new RemoteWrapper(this.currentActivity), appOpenAd.b);
            } catch (RemoteException e) {
                // The exception is logged and swallowed, and no reload starts on this path.
                AdLogger.logError("#007 Could not call remote method.", e);
            }
        } else {
            loadAd();
        }
    }

    public void loadAd() {
        // Nothing is loaded while an unexpired ad is available.
        Context context = this.application;
        String onOpenAdUnit = context.getString(R.string.open_id);
        String AdMobOpenID = context.getString(R.string.AdMob_Open_ID);

        // A value stored under the key named by R.string.open_id overrides the bundled
        // R.string.AdMob_Open_ID.
        String adUnitId = this.prefs.getString(onOpenAdUnit, AdMobOpenID);

        if (isAdAvailable()) {
            return;
        }
        AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);
        RequestBuilder builder = new RequestBuilder(17);
        AdRequest request = new AdRequest(builder);

        // These checks come after the availability test, so an early return skips them.
        AppUtils.checkNotNull(adUnitId, "adUnitId cannot be null.");
        AppUtils.checkMainThread("#008 Must be called on the main UI thread.");
        xe.a(context);

        // Two flags choose the path. If both read true, a TaskRunnable goes to the es.b executor;
        // otherwise sb is built and b() is called directly.
        if ((Boolean)wf.d.k() && (Boolean)AdFlagRegistry.instance.reader.read(xe.q9)) {
            es.b.execute(new TaskRunnable(context, adUnitId, request, loadCallback, 4, 0));
        } else {
            new sb(context, adUnitId, request.data, 3, loadCallback).b();
        }
    }

    public boolean isAdAvailable() {
        // 14400000 ms is 4 hours. For example, an ad with loadTime 1,000,000 stays available while
        // the clock is below 15,400,000.
        return appOpenAd != null
                && (new Date().getTime() - loadTime < 14400000);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Any destroyed activity clears the reference, not only the current one; the next start or
     * resume sets it again.
     */
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }
}
