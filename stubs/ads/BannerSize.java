// Stand-in for the Mobile Ads SDK's banner size: the given width in dp, 50 dp high.
package ads;

import android.content.Context;

public final class BannerSize {
    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerSize forWidth(Context context, int width) {
        return new BannerSize(width, 50);
    }
}
