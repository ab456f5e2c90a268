// Stand-in for the Mobile Ads SDK's media content: a the media, b its video controller.
package nativeads;

import com.google.android.gms.internal.ads.ch;

public final class MediaContent {
    public final ch a;
    public final VideoController b = new VideoController();

    public MediaContent(ch media) {
        this.a = media;
    }
}
