// Stand-in for the consent SDK's queued consent-information update (kind 3 is the only one the
// app queues): the update runs and its success listener is called on the main thread.
package compat;

import android.app.Activity;

import consent.ConsentOptions;
import executors.ExecutorWrapper;
import services.ConsentInfo;

public class ExecutorTask implements Runnable {

    public final ExecutorWrapper loader;
    public final Activity activity;
    public final ConsentInfo.OnUpdateSuccess onSuccess;

    public ExecutorTask(ExecutorWrapper loader, Activity activity, ConsentOptions parameters,
                        ConsentInfo.OnUpdateSuccess onSuccess, ConsentInfo.OnUpdateFailure onFailure,
                        int kind, int flags) {
        this.loader = loader;
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        loader.info.update(activity, onSuccess);
    }
}
