package androidx.lifecycle;

/**
 * Thin adapter: a DefaultLifecycleObserver under the names the app implements (a onCreate, b
 * onResume, d onPause); g0_2 hands the real lifecycle events on to it.
 */
public interface d_2 {
    void a(r_2 owner);

    void b(r_2 owner);

    void d(r_2 owner);

    void onStart(r_2 owner);

    void onStop(r_2 owner);

    void onDestroy(r_2 owner);
}
