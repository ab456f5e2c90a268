package display;

import android.content.res.Resources;
import android.text.Html;
import android.widget.TextView;

/** Ball sizes: a page's scale factor times the BALL_SIZE setting, and the notice text helper. */
public final class BallScaleHelper {
    public static BallScaleHelper instance;

    /** "small", "medium" or "large", from the BALL_SIZE setting (MainActivity sets it). */
    public String ballSize = "medium";

    public static BallScaleHelper getInstance() {
        if (instance == null) instance = new BallScaleHelper();
        return instance;
    }

    /** The ball size in dp for a page's scale factor. */
    public float scale(int factor) {
        if (ballSize.equals("small")) return factor * 0.8f;
        if (ballSize.equals("large")) return factor * 1.25f;
        return factor;
    }

    public static int toPixels(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Sets text that may hold simple HTML markup. */
    public static void setText(TextView view, String text) {
        view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }
}
