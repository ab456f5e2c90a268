// Stand-in for Firebase Remote Config's settings and their builder: the minimum fetch interval is
// set, but nothing is fetched, so it is not kept.
package remoteconfig;

public class ConfigSettings {

    public ConfigSettings() {
    }

    public ConfigSettings(ConfigSettings builder) {
    }

    public ConfigSettings setMinimumFetchIntervalInSeconds(long seconds) {
        return this;
    }
}
