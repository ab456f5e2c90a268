package display;

import net.gallatia.uk49s.R;

/** Font styles: 0 small, 1 medium, 2 large. */
public final class FontStyles {
    /** The font type last applied by AppPrefs.applyFontStyle. */
    public static int fontType = 1;

    /** The font type for a FONT_STYLE setting value. */
    public static int typeForSetting(String style) {
        if (style.equals("Small")) return 0;
        if (style.equals("Large")) return 2;
        return 1;
    }

    public static void setFontType(int type) {
        fontType = type;
    }

    /** The theme style of a font type. */
    public static int themeStyle(int type) {
        if (type == 0) return R.style.FontStyle_Small;
        if (type == 2) return R.style.FontStyle_Large;
        return R.style.FontStyle_Medium;
    }
}
