/*
 * Drives the main activity's options menu under Robolectric and checks where each item leads. The
 * items under test are settings, with its result coming back to the activity, the store rating
 * fallback, the policy link, the privacy form, the advanced dialog, and the hiding of the advanced
 * item once a reward is earned. Robolectric records started activities instead of starting them,
 * so openSettings builds SettingsActivity from the recorded intent. Some tests also check
 * preferences that have to be in place before AppRun starts.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.hq;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.time.Duration;

import display.BallScaleHelper;
import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.R;
import net.gallatia.uk49s.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static final String DRAWS = "2024-05-01 teatime 8 41 2 19 33 26 40\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Settings through the menu: the intent MainActivity's launcher started, and the screen it opens. */
    static SettingsActivity openSettings(AppRun run) {
        shadowOf(run.activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is built into a real activity here; the idle lets the preference
        // list lay out so its rows have view holders.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void changedSettingRestartsTheApp() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        SettingsActivity settings = openSettings(run);
        // Row 1 is the ball size; its list dialog's item 2 is "large".
        RecyclerView list = (RecyclerView) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container).getView();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Passes position 2 and id 2 with no view.
        dialog.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a changed value finishes settings at once, with RESULT_OK and PrefChanged set to
        // true.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra("PrefChanged", false));

        // Hands the settings result back to MainActivity; with PrefChanged it finishes and starts
        // a new MainActivity.
        shadowOf(run.activity).receiveResult(new Intent(run.activity, SettingsActivity.class), Activity.RESULT_OK, result);
        assertTrue(run.activity.isFinishing());
        Intent restart = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        run.close();
        // A second run on the same folder shows that the chosen size outlives the restart, read
        // from the BallScaleHelper singleton.
        AppRun restarted = new AppRun(tmp.getRoot(), DRAWS);
        assertEquals("large", BallScaleHelper.getInstance().ballSize);
        restarted.close();
    }

    @Test
    public void upEndsSettingsUnchanged() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        SettingsActivity settings = openSettings(run);
        // Up finishes settings as cancelled, with no result intent, so the main activity sees
        // nothing to apply.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        assertNull(shadowOf(settings).getResultIntent());
        run.close();
    }

    @Test
    public void ratingWithoutStoreShowsMessageBar() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the rating item falls back to a message bar.
        shadowOf(run.activity.getApplication()).checkActivities(true);
        shadowOf(run.activity).clickMenuItem(R.id.action_rating);
        SnackbarContentLayout bar = find(run.activity.contentView);
        assertEquals(run.activity.getString(R.string.msg_playStoreNotInstalled), bar.getMessageView().getText().toString());
        // After 3000 ms of looper time the bar's duration has run out and it is gone from the view
        // tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(find(run.activity.contentView));
        run.close();
    }

    /**
     * Searches depth first and returns the first SnackbarContentLayout found, or null if the tree
     * has none.
     */
    static SnackbarContentLayout find(android.view.View view) {
        if (view instanceof SnackbarContentLayout) return (SnackbarContentLayout) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SnackbarContentLayout found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void policyAndPrivacyItemsStartWhatTheyStart() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        shadowOf(run.activity).clickMenuItem(R.id.action_privacy);
        Intent policy = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy link is opened as a VIEW intent whose address carries the app parameter.
        assertTrue(policy.getDataString().contains("privacypolicy.php?app="));

        shadowOf(run.activity).clickMenuItem(R.id.privacy_setting);
        // The privacy item shows a platform AlertDialog, not an AndroidX one.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertEquals("Your privacy choices", shadowOf(form).getTitle().toString());
        run.close();
    }

    @Test
    public void advancedDialogShowsStoredBonusAndHours() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        // The hours are stored as a long and the bonus as a string; the dialog formats both into
        // hist_adv_prompt, so 5L shows as "5".
        run.activity.prefs.edit().putLong("advTimeoutHr", 5L).putString("AdvBonus", "300").commit();
        shadowOf(run.activity).clickMenuItem(R.id.action_advanced);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tvRewardedDesc);
        assertEquals(run.activity.getString(R.string.hist_adv_prompt, "300", "5"), text.getText().toString());
        run.close();
    }

    @Test
    public void largeFontStyleEnlargesThemedText() throws Exception {
        AppPrefs.getEditor().putString("FONT_STYLE", "Large").commit();
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        LatestFragment page = run.page(0);
        // 17 sp converted to pixels with the screen's metrics, the size expected of themed text
        // under the Large style.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, run.activity.getResources().getDisplayMetrics());
        assertEquals(large, page.binding.tvNotices.getTextSize(), 0.01f);
        run.close();
    }

    @Test
    public void advancedItemHiddenOnceTheRewardIsEarned() throws Exception {
        // Clears both statics so this run makes a fresh ad state and captures its own options
        // menu; the idle lets the menu be built.
        AdStateHolder.instance = null;
        DrawState.optionsMenu = null;
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DrawState.optionsMenu.findItem(R.id.action_advanced).isVisible());
        hq.watchToEnd(true);
        AdsTest.watchAdvancedAd(run);
        assertFalse(DrawState.optionsMenu.findItem(R.id.action_advanced).isVisible());
        run.close();
    }
}
