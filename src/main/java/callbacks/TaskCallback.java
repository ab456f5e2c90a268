package callbacks;

import com.google.firebase.messaging.FirebaseMessaging;

import app.analysis.AppPrefs;
import app.analysis.DrawState;
import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import tasks.DataPostTask;
import tasks.Task;

/**
 * Task callbacks; kind decides what each does.
 * 3 (MainActivity): remote config fetched and activated: the ad settings and disclaimers are
 * saved, and the Latest page is told its disclaimer changed.
 * 5 (MyApp): messaging token fetched: stored as TOKEN_ID and registered with the data server.
 * 14 (topic): the topic subscriber is ready: it subscribes to the topic.
 */
public final class TaskCallback implements Task.OnCompleteListener, Task.SuccessContinuation {
    public final int kind;
    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) return;
        switch (kind) {
            case 3: {
                MainActivity activity = (MainActivity) owner;
                activity.saveRemoteConfig(activity.remoteConfig.getString("ad_settings"));
                activity.saveDisclaimers(activity.remoteConfig.getString("disclaimers"));
                DrawState.disclaimerChanged = true;
                break;
            }
            case 5: {
                MyApp app = (MyApp) owner;
                String token = (String) task.getResult();
                AppPrefs.getInstance();
                AppPrefs.getEditor().putString("TOKEN_ID", token).commit();
                String params = "regid=" + token + "&lang=" + MyApp.getLanguageCode() + "&user=" + app.getUserAgent();
                new Thread(new DataPostTask(app, "https://apps.developer.example/android/uk49s/admin/regAndroid.php",
                        params, 8)).start();
                break;
            }
        }
    }

    @Override
    public Task then(Object subscriber) {
        // kind 14
        return ((FirebaseMessaging) subscriber).subscribeToTopic((String) owner);
    }
}
