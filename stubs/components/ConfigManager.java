// Stand-in for the Firebase component MyApp starts at launch; the app reads nothing from it.
package components;

public class ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }
}
