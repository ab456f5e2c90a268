/*
 * Robolectric tests of four app paths: the consent gate on navigation, the saving of fetched
 * remote config into preferences, registration of the messaging token with the DataServer, and the
 * notification raised by a data push message. navigationOn counts navigation as on only when the
 * first main tab view is enabled and the main ViewPager2 accepts user input.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import net.gallatia.uk49s.FCMMessagingService;
import net.gallatia.uk49s.R;
import push.PushMessage;
import services.ConsentInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentConfigPushTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static boolean navigationOn(AppRun run) {
        TabLayout tabs = (TabLayout) run.activity.binding.mainTabs;
        // A TabLayout's first child is its tab strip, and the strip's first child is the first
        // tab's view.
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).isEnabled()
                && ((ViewPager2) run.activity.binding.viewPager).isUserInputEnabled();
    }

    @Test
    public void navigationOffWithoutConsentAndOnAfterIt() throws Exception {
        ConsentInfo.consentRegion = true;
        AppRun run = new AppRun(tmp.getRoot(), "");
        // consentRegion is on only while the app starts, so the startup consent check sees a
        // consent region. It is turned back off so the static does not carry into later tests.
        ConsentInfo.consentRegion = false;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(navigationOn(run));
        // The Latest page's consent check asks first; its yes opens the consent form again.
        ShadowAlertDialog gdpr = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(run.activity.getString(R.string.gdpr_dialog_title), gdpr.getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second positive click accepts the reopened consent form; only after that must
        // navigation be on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navigationOn(run));
        run.close();
    }

    @Test
    public void fetchedRemoteConfigIsSaved() throws Exception {
        AdsTest.fetchAdSettings("7", true);
        AppRun run = new AppRun(tmp.getRoot(), "");
        // The "7" passed to fetchAdSettings is saved as interstitial_ads and also becomes
        // adManager.adType 7. adv_timeout_hr "2" is saved as the long 2 under advTimeoutHr.
        assertEquals("7", run.activity.prefs.getString("interstitial_ads", ""));
        assertEquals(2L, run.activity.prefs.getLong("advTimeoutHr", 0));
        assertEquals("L", run.activity.prefs.getString(run.activity.getString(R.string.latest_id), ""));
        assertEquals(7, run.activity.adManager.adType);
        run.close();
    }

    @Test
    public void tokenIsRegisteredWithTheDataServer() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), "");
        // The token is read before the wait, so the test requires it to be stored by the time
        // startup finishes.
        String token = AppPrefs.getPrefs().getString("TOKEN_ID", "");
        AppRun.waitFor(() -> !run.server.registrations.isEmpty());
        assertFalse(token.isEmpty());
        // The body is the kind 8 form from DataPostTask: regid, lang, then user. Only the prefix
        // is checked because the user value is not fixed here.
        assertTrue(run.server.registrations.get(0).startsWith("regid=" + token + "&lang=en&user="));
        run.close();
    }

    @Test
    public void dataMessageWithCode2PostsFcmMsg2() {
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        Bundle extras = new Bundle();
        extras.putString("from", "/topics/news");
        extras.putString("code", "2");
        service.c(new PushMessage(extras));
        // For code 2, notification id 1 must carry the fcm_msg_2 string as its text.
        Notification shown = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(service.getString(R.string.fcm_msg_2), shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
