// Stand-in for a Firebase message as delivered in an intent's extras: "from", the data entries,
// and an optional notification under the gcm.notification.title and .body keys.
package push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import collection.KeyValueMap;

public class PushMessage {

    public static class Notification {
        public final String title;
        public final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }

    public final Bundle extras;

    public PushMessage(Bundle extras) {
        this.extras = extras;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        return new KeyValueMap(data);
    }

    public Notification getNotification() {
        if (!extras.containsKey("gcm.notification.title") && !extras.containsKey("gcm.notification.body")) {
            return null;
        }
        return new Notification(extras.getString("gcm.notification.title"), extras.getString("gcm.notification.body"));
    }
}
