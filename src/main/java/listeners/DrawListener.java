package listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.analysis.DrawFragment;

/** Kind 1: the Draw page's native ad media view; an image put into it keeps its aspect ratio. */
public final class DrawListener implements ViewGroup.OnHierarchyChangeListener {
    public final int kind;

    public DrawListener(int kind, DrawFragment fragment) {
        this.kind = kind;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (kind == 1 && child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
