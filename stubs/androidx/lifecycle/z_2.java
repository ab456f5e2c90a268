package androidx.lifecycle;

/** Thin adapter: MutableLiveData under the short names the app calls (f sets, d observes). */
public class z_2 extends MutableLiveData {
    public final void f(Object value) { setValue(value); }
    public final void d(LifecycleOwner owner, Observer observer) { observe(owner, observer); }
}
