package com.google.android.material.datepicker;

import net.gallatia.uk49s.R;

/** Font styles (0 small, 1 medium, 2 large) and a string join. */
public final class f_2 {
    /** The font type last applied by AppPrefs.applyFontStyle. */
    public static int fontType = 1;

    /** The font type for a FONT_STYLE setting value. */
    public static int E(String style) {
        if (style.equals("Small")) return 0;
        if (style.equals("Large")) return 2;
        return 1;
    }

    public static void x(int type) {
        fontType = type;
    }

    /** The theme style of a font type. */
    public static int e(int type) {
        if (type == 0) return R.style.FontStyle_Small;
        if (type == 2) return R.style.FontStyle_Large;
        return R.style.FontStyle_Medium;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }
}
