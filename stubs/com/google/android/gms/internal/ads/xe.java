// Stand-in for the Mobile Ads SDK's flag set: a() initialises nothing, q9 names one flag.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class xe {
    public static final String q9 = "gads:app_open_background_load";

    public static void a(Context context) {
    }
}
