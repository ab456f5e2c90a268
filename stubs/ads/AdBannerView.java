// Stand-in for the Mobile Ads SDK's banner ad view (see AdBannerController).
package ads;

import android.content.Context;

public class AdBannerView extends AdBannerController {
    public AdBannerView(Context context) {
        super(context);
    }
}
