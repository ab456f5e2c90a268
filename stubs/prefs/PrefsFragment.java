package prefs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.preference.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Small working replacement for PreferenceFragmentCompat's state the app reaches: onCreate
 * builds the manager and asks for the preferences; the screen is shown through the real
 * PreferenceGroupAdapter once the view exists (message 1), and list preferences open the real
 * list dialog.
 */
public abstract class PrefsFragment extends Fragment implements PreferenceManager.OnDisplayPreferenceDialogListener, DialogPreference.TargetFragment {
    public PrefsManager preferenceManager;
    public boolean havePrefs;
    public boolean initDone;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        bindPreferences();
        return true;
    });
    private RecyclerView list;

    public abstract void onCreatePreferences(String key);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike PreferenceFragmentCompat, the preferenceTheme attribute is not consulted, and
        // onCreatePreferences gets no saved state and a null root key even when the arguments name
        // one.
        getActivity().getTheme().applyStyle(R.style.PreferenceThemeOverlay, false);
        preferenceManager = new PrefsManager(requireContext());
        preferenceManager.setOnDisplayPreferenceDialogListener(this);
        onCreatePreferences(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (havePrefs) {
            bindPreferences();
        }
        initDone = true;
    }

    private void bindPreferences() {
        list.setAdapter(new PreferenceGroupAdapter(preferenceManager.preferenceScreen));
        preferenceManager.preferenceScreen.onAttached();
    }

    @Override
    public <T extends Preference> T findPreference(CharSequence key) {
        return preferenceManager.preferenceScreen.findPreference(key);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // PreferenceFragmentCompat also opens EditTextPreference and MultiSelectListPreference
        // dialogs and throws for other types; here they are ignored.
        if (preference instanceof ListPreference) {
            ListPreferenceDialogFragmentCompat dialog = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        }
    }
}
