package messagebar;

import java.lang.ref.WeakReference;

/** Small working replacement for Material's SnackbarManager record: one bar's duration and its callback. */
public final class MessageBarRecord {
    public final WeakReference<MessageBarCallback> callback;
    public int duration;

    public MessageBarRecord(int duration, MessageBarCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
