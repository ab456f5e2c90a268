// Stand-in for Firebase Remote Config's component: one client per namespace.
package remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigProvider {

    private final Context context;
    private final Map<String, RemoteConfigClient> clients = new HashMap<>();

    public RemoteConfigProvider(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfigClient get(String namespace) {
        RemoteConfigClient client = clients.get(namespace);
        if (client == null) {
            // Firebase keeps stored values for each namespace apart; here the namespace is not
            // passed on to the client.
            client = new RemoteConfigClient(context);
            clients.put(namespace, client);
        }
        return client;
    }
}
