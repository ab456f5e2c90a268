// Stand-in for the Play services Task that Firebase and the consent SDK hand back: a result or an
// exception, and listeners run when it completes (at once when it already has).
package tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task {

    public interface OnCompleteListener {
        void onComplete(Task task);
    }

    public interface SuccessContinuation {
        Task then(Object result) throws Exception;
    }

    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<OnCompleteListener> listeners = new ArrayList<>();

    void complete(Object result, Exception exception) {
        List<OnCompleteListener> waiting;
        synchronized (this) {
            this.complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener listener : waiting) {
            listener.onComplete(this);
        }
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns the stored value even if unfinished or failed; Play services throws instead.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Runs the listener on the completing or calling thread, not the main thread as Play services
     * does.
     */
    public Task addOnCompleteListener(OnCompleteListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /**
     * Ignores the activity, so the listener outlives its stop, unlike Play services.
     */
    public Task addOnCompleteListener(Activity activity, OnCompleteListener listener) {
        return addOnCompleteListener(listener);
    }

    public Task onSuccessTask(SuccessContinuation continuation) {
        return onSuccessTask(null, continuation);
    }

    public Task onSuccessTask(Executor executor, SuccessContinuation continuation) {
        TaskSource next = new TaskSource();
        addOnCompleteListener(task -> {
            Runnable step = () -> {
                if (!task.isSuccessful()) {
                    next.task.complete(null, task.getException());
                    return;
                }
                try {
                    continuation.then(task.getResult())
                            .addOnCompleteListener(done -> next.task.complete(done.getResult(), done.getException()));
                } catch (Exception e) {
                    next.task.complete(null, e);
                }
            };
            if (executor != null) executor.execute(step); else step.run();
        });
        return next.task;
    }
}
