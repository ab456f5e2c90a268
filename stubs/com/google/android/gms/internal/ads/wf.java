// Stand-in for the Mobile Ads SDK's flag of background loading: off.
package com.google.android.gms.internal.ads;

public final class wf {
    public static final wf d = new wf();

    public Object k() {
        return Boolean.FALSE;
    }
}
