package com.google.android.gms.internal.ads;

import app.analysis.DrawFragment;

/** The Draw page's video lifecycle callbacks of its native ad's video; the page needs nothing done on them. */
public final class ha0 {
    public ha0(DrawFragment fragment) {
    }
}
