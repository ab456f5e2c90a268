package androidx.lifecycle;

/** Thin adapter: an Observer whose b(Object) gets each value. */
public interface a0_2 extends Observer<Object> {
    void b(Object value);

    @Override
    default void onChanged(Object value) {
        b(value);
    }
}
