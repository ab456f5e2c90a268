/*
 * Hosts SettingsFragment in a screen with an up button, and treats that button as a cancel that
 * goes back.
 */
package net.gallatia.uk49s;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analysis.SettingsFragment;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The fragment receives bPreferenceChanged set to false as its starting argument.
        bundle.putBoolean("bPreferenceChanged", false);
        Fragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);
        setContentView(R.layout.activity_settings);

        if (getSupportActionBar() != null) {
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // This runs on every onCreate, so after recreation a new fragment replaces the restored
        // one.
        ft.replace(R.id.settings_container, fragment, null);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up always reports RESULT_CANCELED, then goes through the back dispatcher so that
            // registered back callbacks still run. Returning true marks the item as handled.
            setResult(Activity.RESULT_CANCELED);
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
