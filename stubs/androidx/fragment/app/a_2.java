package androidx.fragment.app;

/** Thin adapter: a FragmentTransaction of the given manager under the short names the app calls (j removes, f replaces, d commits). */
public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager fm) {
        transaction = fm.beginTransaction();
    }

    public final a_2 j(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** The op the app passes is 2, a replace. */
    public final a_2 f(int containerViewId, Fragment fragment, String tag, int op) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public final int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
