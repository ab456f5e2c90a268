/*
 * Wraps channel creation and three setters in static helpers: create gives a high-importance
 * channel, and each other helper switches on one feature of a channel, which still has to be
 * registered with NotificationManager to take effect.
 */
package display;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The notification channel MainActivity creates for pushed messages. */
public class NotificationChannels {

    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void setShowBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
