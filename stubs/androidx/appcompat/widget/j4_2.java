package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.ActionBar;

/** Thin adapter: the action bar's decor toolbar under short names: a the toolbar view, e the logo, b() shows e as the logo. */
public final class j4_2 {
    public final View a;
    public Drawable e;
    private final ActionBar actionBar;

    public j4_2(ActionBar actionBar, View toolbar) {
        this.actionBar = actionBar;
        this.a = toolbar;
    }

    public void b() {
        actionBar.setLogo(e);
    }
}
