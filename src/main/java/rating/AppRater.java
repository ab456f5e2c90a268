package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Asks the user to rate the app: opens its store page, where there is a store app. */
public final class AppRater {
    public static AppRater instance;

    public AppRater(Activity activity) {
    }

    public void show(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store app: nothing to open.
        }
    }
}
