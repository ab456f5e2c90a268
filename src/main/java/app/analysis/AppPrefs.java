/*
 * Wraps the app's default SharedPreferences: the singleton's constructor picks and saves a
 * language once, and static helpers read the font and advanced-feature settings and four list-view
 * timestamps that track when each view was last refreshed.
 */
package app.analysis;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Locale;

import display.FontStyles;

import net.gallatia.uk49s.MyApp;
import prefs.PrefsManager;

public final class AppPrefs {

    public static AppPrefs instance;
    public static final String[] LV_TYPES = new String[] {
            "LATEST_LV_TP",
            "PAST_LV_TP",
            "ANALYSIS_LV_TP",
            "CHART_LV_TP"
    };

    public AppPrefs() {
        String savedLang = getPrefs().getString("LANG_SELECTED", "");
        // An empty saved value means first run: a Chinese locale maps to zh_CN when it names CN or
        // the Hans script, so zh_HK gives zh_TW, and every other locale gives en_US.
        if (savedLang.equals("")) {
            String currentLocale = Locale.getDefault().toString();
            if (currentLocale.contains("zh")) {
                savedLang = currentLocale.contains("zh_CN") || currentLocale.contains("Hans") ? "zh_CN" : "zh_TW";
            } else {
                savedLang = "en_US";
            }
            getEditor().putString("LANG_SELECTED", savedLang).commit();
        }
    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public static SharedPreferences getPrefs() {
        return MyApp.instance.getSharedPreferences(PrefsManager.getDefaultPreferencesName(MyApp.instance), Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static int applyFontStyle() {
        String style = getPrefs().getString("FONT_STYLE", "Medium");

        int typeface = FontStyles.typeForSetting(style);
        FontStyles.setFontType(typeface);
        return typeface;
    }

    /** The font type applyFontStyle applied last. */
    public int getFontType() {
        return FontStyles.fontType;
    }

    public static boolean isAdvancedEnabled() {
        return getPrefs().getBoolean("USER_ACCEPTED_ADVANCED_FEATURES", false);
    }

    /**
     * Thirty minutes is 1,800,000 ms; a missing timestamp defaults to now, giving a difference
     * near zero, so a view never saved is not expired. n must be 0 to 3 or the array access
     * throws.
     */
    public static boolean isLvExpired(int n) {
        return (new Date().getTime() - getPrefs().getLong(LV_TYPES[n], new Date().getTime())) > (30 * 60 * 1000);
    }

    /**
     * expiryTime is in hours and multiplied as a long, so 24 gives 86,400,000 ms; when advanced
     * features are off the result is always true.
     */
    public static boolean isAdvancedExpired(long expiryTime) {
        if (isAdvancedEnabled()) {
            return (new Date().getTime() - getPrefs().getLong("ADV_FEATURES_ENABLED_TIMESTAMP", new Date().getTime())) > (expiryTime * 60 * 60 * 1000);
        }
        return true;
    }

    public static void saveLvTime(int n) {
        getEditor().putLong(LV_TYPES[n], new Date().getTime()).commit();
    }

    /**
     * The timestamp is written even when status is false, so disabling also restarts the clock.
     */
    public static void setAdvancedEnabled(boolean status) {
        getEditor().putBoolean("USER_ACCEPTED_ADVANCED_FEATURES", status).commit();
        getEditor().putLong("ADV_FEATURES_ENABLED_TIMESTAMP", new Date().getTime()).commit();
    }
}
