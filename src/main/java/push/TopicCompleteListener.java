package push;

import android.util.Log;

import tasks.Task;

/** Kind 1: the messaging service's topic subscription has finished; the outcome is logged. */
public final class TopicCompleteListener implements Task.OnCompleteListener {
    public final Object owner;
    public final String topic;
    public final int kind;

    public TopicCompleteListener(Object owner, String topic, int kind) {
        this.owner = owner;
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        Log.d("FCMMessagingService", (task.isSuccessful() ? "Subscribed to " : "Subscription failed: ") + topic);
    }
}
