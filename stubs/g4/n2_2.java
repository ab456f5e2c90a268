// Stand-in for the Mobile Ads SDK's media content: a the media, b its video controller.
package g4;

import com.google.android.gms.internal.ads.ch;

import e.c_2;

public final class n2_2 {
    public final ch a;
    public final c_2 b = new c_2();

    public n2_2(ch media) {
        this.a = media;
    }
}
