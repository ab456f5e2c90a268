// Stand-in for Firebase's app and its component registry: get hands out one component of each
// type (crash reporter, remote config), made on first use.
package core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import crash.CrashReporter;
import remoteconfig.RemoteConfigProvider;

public class AppRegistry {

    private static AppRegistry instance;

    private Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static synchronized AppRegistry getInstance() {
        if (instance == null) instance = new AppRegistry();
        return instance;
    }

    /** Binds the registry to the application; components made for an earlier one are dropped. */
    public static synchronized void initialize(Context context) {
        AppRegistry registry = getInstance();
        if (registry.context != null) registry.components.clear();
        registry.context = context.getApplicationContext();
    }

    public synchronized Object get(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            component = type == CrashReporter.class ? new CrashReporter() : new RemoteConfigProvider(context);
            components.put(type, component);
        }
        return component;
    }
}
