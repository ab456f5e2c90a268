// Stand-in for Firebase Remote Config's settings call (kind 2 is the only one): the client keeps
// the settings.
package work;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;

public class ConfigSettingsTask implements Callable<Void> {

    private final RemoteConfigClient client;
    private final Object settings;

    public ConfigSettingsTask(RemoteConfigClient client, int kind, Object settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.settings = settings;
        return null;
    }
}
