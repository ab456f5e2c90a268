// Stand-in for the Mobile Ads SDK's loaded native ad: placeholder assets (headline, body, call to
// action, a grey icon and media); the other assets are absent.
package com.google.android.gms.internal.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import nativeads.NativeAdHolder;

public final class mn extends NativeAdHolder {
    public final li a = new li();
    public final ln c = new ln(new ColorDrawable(Color.GRAY));

    public void a() { }
    public String b() { return null; }
    public String c() { return "Placeholder ad"; }
    public String d() { return "Open"; }
    public String e() { return "Ad"; }
    public String f() { return null; }
    public Double g() { return null; }
    public String h() { return null; }
}
