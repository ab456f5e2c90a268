package configstore;

import android.util.Log;

import callbacks.TaskCallback;
import net.gallatia.uk49s.MainActivity;
import remoteconfig.RemoteConfigClient;

/** Kind 1: a remote config update is activated and then saved as after the first fetch (TaskCallback kind 3). */
public final class ConfigUpdateCallback implements RemoteConfigClient.ConfigUpdateListener {
    public final int kind;
    public final MainActivity activity;

    public ConfigUpdateCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onUpdate(String key) {
        activity.remoteConfig.activate().addOnCompleteListener(new TaskCallback(3, activity));
    }

    @Override
    public void onError(Exception error) {
        Log.w("MainActivity", "Config update error", error);
    }
}
