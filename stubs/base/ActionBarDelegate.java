package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.j4_2;

/** Thin adapter: the support ActionBar under the names the app calls, with its decor toolbar. */
public final class ActionBarDelegate {
    private final ActionBar actionBar;
    public final j4_2 decorToolbar;

    public ActionBarDelegate(ActionBar actionBar, j4_2 decorToolbar) {
        this.actionBar = actionBar;
        this.decorToolbar = decorToolbar;
    }

    public void setDisplayOptions(int options, int mask) {
        actionBar.setDisplayOptions(options, mask);
    }
}
