package net.gallatia.uk49s;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s_2;

import base.CompatActivity;

import app.analysis.SettingsFragment;

public class SettingsActivity extends CompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The arguments are set before the fragment is added; bPreferenceChanged always starts
        // false.
        bundle.putBoolean("bPreferenceChanged", false);
        s_2 fragment = new SettingsFragment();
        fragment.U(bundle);
        setContentView(R.layout.activity_settings);

        if (getDecorActionBar() != null) {
            //noinspection ConstantConditions
            getDecorActionBar().setDisplayOptions(4, 4);
        }

        FragmentManager fm = l();
        a_2 ft = new a_2(fm);

        ft.f(R.id.settings_container, fragment, null, 2);
        ft.d(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up always reports RESULT_CANCELED, whether or not any preference was changed.
            setResult(Activity.RESULT_CANCELED);
            getOnBackPressedDispatcher().onBackPressed();
            // Returning true consumes the home item so the superclass does not handle it too.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
