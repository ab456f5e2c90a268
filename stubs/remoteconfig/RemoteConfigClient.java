// Stand-in for a Firebase Remote Config client. It fetches nothing: it serves the values set on
// it (setValue, as a fetch would bring them) and otherwise the defaults put into defaultConfigs.
package remoteconfig;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import configstore.ConfigContainer;
import dispatch.DirectExecutor;
import services.TaskUtils;
import tasks.Task;

public class RemoteConfigClient {

    public interface ConfigUpdateListener {
        void onUpdate(String key);

        void onError(Exception error);
    }

    /** The defaults cache: put keeps the container. */
    public static class ConfigCache {
        public ConfigContainer container;

        public Task put(ConfigContainer container) {
            this.container = container;
            return TaskUtils.forResult(container);
        }
    }

    public final Context context;
    public final Executor executor = DirectExecutor.INSTANCE;
    public final ConfigCache defaultConfigs = new ConfigCache();
    private final Map<String, String> values = new HashMap<>();
    private final List<ConfigUpdateListener> updateListeners = new ArrayList<>();

    public RemoteConfigClient(Context context) {
        this.context = context;
    }

    /** A value as a fetch would bring it; update listeners hear of it. */
    public synchronized void setValue(String key, String value) {
        values.put(key, value);
        for (ConfigUpdateListener listener : updateListeners) {
            listener.onUpdate(key);
        }
    }

    public synchronized String getString(String key) {
        if (values.containsKey(key)) return values.get(key);
        ConfigContainer defaults = defaultConfigs.container;
        return defaults == null ? "" : defaults.configs.optString(key, "");
    }

    public Task fetchAndActivate() {
        return TaskUtils.forResult(true);
    }

    public Task activate() {
        return TaskUtils.forResult(true);
    }

    public synchronized void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }
}
