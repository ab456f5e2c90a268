package androidx.lifecycle;

/**
 * Thin adapter: ProcessLifecycleOwner under the names the app calls (z the owner, w its lifecycle,
 * a adds an observer); the real process lifecycle's events are handed on to the d_2 observer.
 */
public final class g0_2 {
    public static final g0_2 z = new g0_2();
    public final Registry w = new Registry();

    public static final class Registry {
        public void a(d_2 observer) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                r_2 owner = source::getLifecycle;
                switch (event) {
                    case ON_CREATE: observer.a(owner); break;
                    case ON_START: observer.onStart(owner); break;
                    case ON_RESUME: observer.b(owner); break;
                    case ON_PAUSE: observer.d(owner); break;
                    case ON_STOP: observer.onStop(owner); break;
                    case ON_DESTROY: observer.onDestroy(owner); break;
                    default: break;
                }
            });
        }
    }
}
