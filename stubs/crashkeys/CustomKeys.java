// Stand-in for Crashlytics' custom-key store, whose private state the app reaches: s holds the
// keys, marked when changed; f would save marked keys (the stand-in keeps them in memory only).
package crashkeys;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class CustomKeys {

    public final AtomicMarkableReference<KeyMap> s = new AtomicMarkableReference<>(new KeyMap(), false);

    public void f() {
    }
}
