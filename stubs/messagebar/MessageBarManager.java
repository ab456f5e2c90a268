/*
 * Unlike SnackbarManager, there is no show, dismiss, pauseTimeout or restoreTimeout method, so a
 * bar reaches nextRecord only by direct assignment before showNext is called; onShown and
 * onDismissed are package-private here.
 */
package messagebar;

import android.os.Handler;
import android.os.Looper;

/**
 * Small working replacement for Material's SnackbarManager: one bar shows at a time, for its
 * duration (-1 short, 0 long, -2 until dismissed, else milliseconds); the next shows once it is gone.
 */
public final class MessageBarManager {
    private static MessageBarManager instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((MessageBarRecord) message.obj);
        return true;
    });
    public MessageBarRecord currentRecord;
    public MessageBarRecord nextRecord;

    public static MessageBarManager getInstance() {
        if (instance == null) {
            instance = new MessageBarManager();
        }
        return instance;
    }

    public boolean isCurrent(MessageBarCallback callback) {
        return currentRecord != null && callback != null && currentRecord.callback.get() == callback;
    }

    public void scheduleTimeout(MessageBarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(handler.obtainMessage(0, record), millis);
    }

    public boolean cancel(MessageBarRecord record, int event) {
        MessageBarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            MessageBarCallback callback = currentRecord.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                currentRecord = null;
            }
        }
    }

    void onShown(MessageBarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    void onDismissed(MessageBarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                showNext();
            }
        }
    }

    private void timeout(MessageBarRecord record) {
        synchronized (lock) {
            if (record == currentRecord || record == nextRecord) {
                cancel(record, 2);
            }
        }
    }
}
