// Stand-in for the Mobile Ads SDK's banner ad view under the short names the Latest page calls:
// a destroy, c pause, d resume.
package z3;

import android.content.Context;

import ads.AdBannerView;

public final class h_2 extends AdBannerView {
    public h_2(Context context) {
        super(context);
    }

    public void a() {
        destroy();
    }

    public void c() {
        pause();
    }

    public void d() {
        resume();
    }
}
