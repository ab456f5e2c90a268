package androidx.lifecycle;

/** Thin adapter: the LifecycleOwner the app's lifecycle observer (d_2) is handed. */
public interface r_2 extends LifecycleOwner {
}
