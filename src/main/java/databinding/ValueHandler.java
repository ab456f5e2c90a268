package databinding;

import android.util.Log;

import services.ConsentInfo;
import services.TaskUtils;
import tasks.Task;

/**
 * Handlers of a single value; kind decides what each does.
 * 4: the remote config defaults are stored; the task ends with no result.
 * 7: the consent information update failed; the error is logged.
 */
public final class ValueHandler implements Task.SuccessContinuation, ConsentInfo.OnUpdateFailure {
    public final int kind;

    public ValueHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Task then(Object result) {
        // kind 4
        return TaskUtils.forResult(null);
    }

    @Override
    public void onConsentInfoUpdateFailure(String error) {
        // kind 7
        Log.w("MainActivity", "Consent information update failed: " + error);
    }
}
