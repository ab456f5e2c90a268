package tabs;

import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;

/**
 * Thin adapter: a real TabLayout.Tab under the names the configurers use. The tag is handed on
 * by TabMediator, the icon by view.update().
 */
public final class TabEntry {
    public final TabLayout.Tab tab;
    public final TabLayout parent;
    public final TabEntryView view;
    public Drawable icon;
    public Object tag;

    public TabEntry(TabLayout.Tab tab) {
        this.tab = tab;
        this.parent = tab.parent;
        this.view = new TabEntryView(this);
    }

    public void setText(CharSequence text) {
        tab.setText(text);
    }
}
