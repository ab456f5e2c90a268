// Stand-in for Firebase Remote Config's settings call (kind 2 is the only one): nothing is fetched,
// so the settings change nothing.
package work;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;

public class ConfigSettingsTask implements Callable<Void> {

    public ConfigSettingsTask(RemoteConfigClient client, int kind, Object settings) {
    }

    @Override
    public Void call() {
        return null;
    }
}
