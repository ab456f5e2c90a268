package platform;

import android.app.NotificationManager;
import android.content.Context;
import android.util.TypedValue;

/** Small lookups on a context: the notification manager, and the theme's primary colour for the message bar. */
public final class ContextHelper {

    public static NotificationManager getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static int getBackgroundColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }
}
