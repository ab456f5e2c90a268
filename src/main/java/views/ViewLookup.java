package views;

import android.view.View;
import android.view.ViewGroup;

/** Child-view lookup for the view bindings: the first direct child subtree holding the id. */
public final class ViewLookup {
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
