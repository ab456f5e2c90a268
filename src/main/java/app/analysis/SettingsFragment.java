/*
 * Shows the settings screen inflated from XML and closes its host activity with RESULT_OK and a
 * PrefChanged extra whenever any shared preference changes. onCreatePreferences builds and
 * installs the screen, then registers the listener; onStop unregisters it and onDetach drops the
 * activity so late callbacks do nothing.
 */
package app.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import prefs.PrefsFragment;
import prefs.PrefsInflater;
import prefs.PrefsManager;

public class SettingsFragment extends PrefsFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    public Context context;
    public FragmentActivity hostActivity;
    public SharedPreferences prefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        hostActivity = getActivity();
    }

    @Override
    public void onDetach() {
        // Cleared so a change arriving after detach returns early instead of finishing the
        // activity.
        hostActivity = null;
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Relies on onCreatePreferences having set prefs first.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(String key) {
        // R.xml.preferences holds the list of settings.
        PrefsManager prefMgr = this.preferenceManager;

        if (prefMgr == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = this.requireContext();
        // noCommit makes default values written during inflation collect in one editor, which is
        // applied once below instead of committing per preference.
        prefMgr.noCommit = true;
        PrefsInflater inflater = new PrefsInflater(context, prefMgr);
        XmlResourceParser parser = context.getResources().getXml(net.gallatia.uk49s.R.xml.preferences);

        PreferenceGroup inflated;
        try {
            inflated = inflater.inflate(parser);
        } finally {
            parser.close();
        }

        PreferenceScreen screen = (PreferenceScreen) inflated;
        Preference prefsRoot = screen;
        // The inflater has attached the root to prefMgr.
        SharedPreferences.Editor editor = prefMgr.editor;
        if (editor != null) {
            editor.apply();
        }

        // Cleared again so later preference writes commit normally.
        prefMgr.noCommit = false;
        // A non-null key selects a nested screen as the root; a key naming a plain preference, or
        // nothing at all, throws IllegalArgumentException.
        if (key != null) {
            prefsRoot = screen.findPreference(key);
            if (!(prefsRoot instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + key
                        + " is not a PreferenceScreen");
            }
        }

        PreferenceScreen rootScreen = (PreferenceScreen) prefsRoot;
        PrefsManager prefManager = this.preferenceManager;
        PreferenceGroup currentScreen = prefManager.preferenceScreen;
        boolean changed;
        // Setting the same screen again changes nothing; a previous screen gets onDetached() before it is
        // replaced.
        if (rootScreen != currentScreen) {
            if (currentScreen != null) {
                currentScreen.onDetached();
            }
            prefManager.preferenceScreen = rootScreen;
            changed = true;
        } else {
            changed = false;
        }

        if (changed && rootScreen != null) {
            this.havePrefs = true;
            // Before initialisation the havePrefs flag is enough; afterwards message 1 is posted,
            // and the hasMessages check keeps repeated calls from queuing it twice.
            if (this.initDone) {
                Handler handler = this.handler;
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        Context hostContext = this.context;
        String name = PrefsManager.getDefaultPreferencesName(hostContext);
        prefs = hostContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Registered only after the pending editor is applied above, and unregistered in onStop.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Any key change finishes the activity; for example, toggling one switch sets RESULT_OK with
     * PrefChanged true and closes the settings screen.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Return early if the activity is not available.
        if (hostActivity == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("PrefChanged", true);
        hostActivity.setResult(Activity.RESULT_OK, result);
        hostActivity.finish();
    }
}
