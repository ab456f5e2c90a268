// Stand-in for Firebase Crashlytics: holds the custom-key store (core.controller.metadata
// .customKeys) the app writes into. It reports nothing.
package crash;

import crashkeys.CustomKeys;

public class CrashReporter {

    public static class Core {
        public final Controller controller = new Controller();
    }

    public static class Controller {
        public final Metadata metadata = new Metadata();
    }

    public static class Metadata {
        public final Object customKeys = new CustomKeys();
    }

    public final Core core = new Core();

    /** Sends pending reports; the stand-in has none. */
    public void refresh() {
    }
}
