// Stand-in for the Mobile Ads SDK's banner view: loadAd shows at once a placeholder, a solid box
// with the word "Ad", of the set size; it serves no real ad and contacts nothing.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AdBannerController extends FrameLayout {
    public BannerSize adSize;

    public AdBannerController(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.GRAY);
        removeAllViews();
        addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
