// Stand-in for the Mobile Ads SDK's rewarded ad: it loads at once and contacts nothing. Showing it
// reports shown, then dismissed; the reward is earned only when a test has called watchToEnd(true)
// for that show.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.Log;

import ads.AdRequest;
import app.analysis.RewardedLoadCallback;
import ads.RewardListener;
import fullscreen.FullScreenCallback;

public final class hq {
    private static boolean watchedToEnd;

    public FullScreenCallback callback;

    public static void a(Activity activity, String adUnitId, AdRequest request, RewardedLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new hq());
    }

    /** Tests only: whether the next show is watched to the end. */
    public static void watchToEnd(boolean watched) {
        watchedToEnd = watched;
    }

    public void b(Activity activity, RewardListener listener) {
        boolean watched = watchedToEnd;
        watchedToEnd = false;
        Log.i("Ads", "Rewarded ad shown");
        if (callback != null) callback.onAdShowed();
        if (watched) listener.onUserEarnedReward();
        if (callback != null) callback.onAdDismissed();
    }
}
