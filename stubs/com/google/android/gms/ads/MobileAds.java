// Stand-in for the Mobile Ads SDK's entry point: a initialises (at once, contacting nothing); d
// (request settings), b and c (further start-up settings) change nothing for the stand-in ads.
package com.google.android.gms.ads;

import android.content.Context;

import ads.RequestSettings;

public final class MobileAds {
    public static void a(Context context, Runnable initListener) {
        initListener.run();
    }

    public static void b() {
    }

    public static void c() {
    }

    public static void d(RequestSettings requestSettings) {
    }
}
