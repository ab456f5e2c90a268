package androidx.activity.result;

/** Thin adapter: an ActivityResultCallback whose a(Object) gets the result. */
public interface c_2 extends ActivityResultCallback<b_2> {
    void a(Object result);

    @Override
    default void onActivityResult(b_2 result) {
        a(result);
    }
}
