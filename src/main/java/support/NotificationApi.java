package support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The channel and builder calls of the messaging service's notifications (API 26 and later). */
public final class NotificationApi {

    /** Nothing to set up before the channel calls. */
    public static void prepare() {
    }

    public static NotificationChannel newChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyDefaults(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
