package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Thin adapter: the app's fragments call androidx Fragment under short names. Each lifecycle
 * callback of the real Fragment hands on to the short-named method that the app overrides.
 */
public class s_2 extends Fragment {
    /** The app sets this where the real Fragment marks a lifecycle call as made. */
    public boolean T;

    @Override
    public void onAttach(Context context) { super.onAttach(context); y(context); }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); z(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = A(inflater, container);
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); K(savedInstanceState); }

    @Override
    public void onResume() { super.onResume(); G(); }

    @Override
    public void onPause() { super.onPause(); F(); }

    @Override
    public void onStop() { super.onStop(); J(); }

    @Override
    public void onDestroyView() { super.onDestroyView(); C(); }

    @Override
    public void onDestroy() { super.onDestroy(); B(); }

    @Override
    public void onDetach() { super.onDetach(); D(); }

    public void y(Context context) { }
    public void z(Bundle savedInstanceState) { }
    public View A(LayoutInflater inflater, ViewGroup container) { return null; }
    public void K(Bundle savedInstanceState) { }
    public void G() { }
    public void F() { }
    public void J() { }
    public void C() { }
    public void B() { }
    public void D() { }

    public final w_2 k() { return (w_2) getActivity(); }
    public final Resources q() { return getResources(); }
    public final String t(int resId) { return getString(resId); }
    public final FragmentManager l() { return getChildFragmentManager(); }
    public final Context R() { return requireContext(); }
    public final void U(Bundle args) { setArguments(args); }
}
