package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

/**
 * Small working replacement for the preference manager's state the app reaches: the real
 * PreferenceManager with the shown screen, and the no-commit flag and its pending editor. The
 * real manager writes each value at once, so no editor is left pending.
 */
public class PrefsManager extends PreferenceManager {
    public boolean noCommit;
    public SharedPreferences.Editor editor;
    public PreferenceScreen preferenceScreen;

    public PrefsManager(Context context) {
        super(context);
    }

    /** The name PreferenceManager.getDefaultSharedPreferences opens. */
    public static String getDefaultPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
