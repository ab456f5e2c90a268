package com.google.android.gms.internal.ads;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View binding of fragment_random: a root, b ad container, c toggle, d..j the seven balls,
 * k native ad container, l refresh layout, m scroll view, n ball row, o label, p title, q notices.
 */
public final class g90 {
    public final RelativeLayout a;
    public final FrameLayout b;
    public final ToggleButton c;
    public final ImageView d, e, f, g, h, i, j;
    public final FrameLayout k;
    public final SwipeRefreshLayout l;
    public final NestedScrollView m;
    public final TableRow n;
    public final TextView o, p, q;

    public g90(RelativeLayout a, FrameLayout b, ToggleButton c, ImageView d, ImageView e, ImageView f,
            ImageView g, ImageView h, ImageView i, ImageView j, FrameLayout k, SwipeRefreshLayout l,
            NestedScrollView m, TableRow n, TextView o, TextView p, TextView q) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
    }
}
