package support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

import display.NotificationChannels;

/**
 * The channel and builder calls of the messaging service's notifications (API 26 and later); the
 * channel is made as MainActivity's (enableVibration and enableLights are NotificationChannels').
 */
public final class NotificationApi extends NotificationChannels {

    /** Nothing to set up before the channel calls. */
    public static void prepare() {
    }

    public static NotificationChannel newChannel(String id, String name) {
        return create(id, name);
    }

    public static void applyDefaults(NotificationChannel channel) {
        setShowBadge(channel);
    }

    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
