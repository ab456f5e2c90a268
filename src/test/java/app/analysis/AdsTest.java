/*
 * Robolectric tests of the app's ads. Most start MainActivity through AppRun against a local
 * DataServer serving one teatime draw. fetchAdSettings writes an ad_settings JSON value into the
 * remote config provider before the run, so the app reads those settings when it starts. How many
 * interstitial or app open ads were shown is counted from log lines under the "Ads" tag, so the
 * exact log messages are part of what these tests depend on.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.hq;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.IntSupplier;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import components.AppComponents;
import remoteconfig.RemoteConfigProvider;
import server.DataServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One draw line in the format the DataServer reads: a date, the draw name, then seven numbers.
     */
    static final String DRAWS = "2024-05-01 teatime 8 41 2 19 33 26 40\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Ad settings as a remote config fetch brings them, for the next start. */
    static void fetchAdSettings(String interstitialAds, boolean latest) {
        ((RemoteConfigProvider) AppComponents.getInstance().get(RemoteConfigProvider.class)).get("firebase")
                .setValue("ad_settings", "{\"interstitialAds\":{\"initCount\":\"0\",\"interstitial_ads\":\"" + interstitialAds + "\"},"
                        + "\"nativeAds\":{\"latest\":" + latest + ",\"draw\":false},\"openAds\":{\"OpenAdsEnable\":false},"
                        + "\"advanced_features\":{\"adv_timeout_hr\":\"2\",\"adv_bonus\":\"200\",\"adv_history\":true},"
                        + "\"admob_banner_id\":{\"latest_id\":\"L\",\"history_id\":\"H\",\"analysis_id\":\"A\","
                        + "\"charts_id\":\"C\",\"random_id\":\"R\",\"rewarded_id\":\"W\"},"
                        + "\"admob_native_id\":{\"native_latest_id\":\"NL\",\"native_random_id\":\"NR\"},"
                        + "\"admob_interstitial_id\":{\"interstitial_id\":\"I\"},\"admob_open_id\":{\"open_id\":\"O\"}}");
    }

    @Test
    public void bannerInLatestContainer() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        LatestFragment page = run.page(0);
        // Both the placement of the banner view in adViewContainer and its loaded text are
        // checked, so a banner that is created but never attached fails here.
        assertEquals(page.bannerAdView, page.binding.adViewContainer.getChildAt(0));
        assertEquals("Ad", ((TextView) page.bannerAdView.getChildAt(0)).getText().toString());
        run.close();
    }

    @Test
    public void nativeAdInLatestContainerWhenPrefOn() throws Exception {
        // The second argument sets nativeAds.latest, which must be true for the Latest page to
        // fill its native ad container.
        fetchAdSettings("10", true);
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        LatestFragment page = run.page(0);
        NativeAdView ad = (NativeAdView) page.binding.nativeAdViewContainer.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getHeadlineView()).getText().toString());
        run.close();
    }

    @Test
    public void interstitialShownOnTheSwitchAdTypePicks() throws Exception {
        // Tabs 1, 2, 3 and 4 are selected, which makes four switches. With interstitial_ads at 2,
        // the log must show two interstitials, on the second and the fourth switch, and none after
        // the first.
        fetchAdSettings("2", false);
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        TabLayout tabs = run.activity.findViewById(R.id.main_tabs);
        tabs.getTabAt(1).select();
        // The selected tab's tag must become DrawState.currentTag before the interstitial count is
        // checked.
        assertEquals(tabs.getTabAt(1).getTag(), DrawState.currentTag);
        assertFalse(run.activity.adManager.isShowing);
        tabs.getTabAt(2).select();
        // Shown and dismissed on the second switch; the dismissal clears the flag and loads the next.
        assertFalse(run.activity.adManager.isShowing);
        tabs.getTabAt(3).select();
        tabs.getTabAt(4).select();
        // Only exact "Interstitial ad shown" messages are counted, so other ad log lines do not
        // affect the total of two.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("Interstitial ad shown")).count());
        run.close();
    }

    /** Has the "openAds" preference on when the app starts. */
    public static class OpenAdsApp extends MyApp {
        /**
         * The preference is committed before super.onCreate so the app's startup code already sees
         * openAds as true. commit writes synchronously, unlike apply.
         */
        @Override
        public void onCreate() {
            getSharedPreferences("UK49sSharedPrefs", MODE_PRIVATE).edit().putBoolean("openAds", true).commit();
            super.onCreate();
        }
    }

    /**
     * Logs collect over the whole test, so this count is cumulative. The test compares it before
     * and after the return to the foreground.
     */
    static long appOpenShows() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("App open ad shown")).count();
    }

    @Test
    @Config(application = OpenAdsApp.class)
    public void appOpenAdShownOnNextForeground() throws Exception {
        // Sets up the process lifecycle initializer provider, which the process-level start and
        // stop events driven below depend on.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        File draws = tmp.newFile("draws.txt");
        Files.writeString(draws.toPath(), DRAWS);
        DataServer server = new DataServer(draws.getPath(), 0);
        // Points the app at the local server through the uk49s.server property, as AppRun does.
        // The property is cleared at the end so it does not leak into later tests.
        System.setProperty("uk49s.server", "http://127.0.0.1:" + server.port());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No open ad is expected on the first start; only the later return to the foreground
        // should show one.
        assertEquals(0, appOpenShows());
        controller.pause().stop();
        // ProcessLifecycleOwner dispatches its stop after a short delay, so the looper is idled
        // for a second to let the app register going to the background before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start();
        assertEquals(1, appOpenShows());
        server.stop();
        System.clearProperty("uk49s.server");
    }

    /**
     * Opens the advanced features menu item, accepts its dialog with the positive button, and
     * idles the main looper so the rewarded ad flow and its callbacks run before the caller checks
     * the result.
     */
    static void watchAdvancedAd(AppRun run) {
        shadowOf(run.activity).clickMenuItem(R.id.action_advanced);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedAdWatchedToTheEndTurnsAdvancedOn() throws Exception {
        // AdStateHolder.instance is a static, so it is reset to keep state from an earlier test in
        // the same JVM out of this run.
        AdStateHolder.instance = null;
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        hq.watchToEnd(true);
        watchAdvancedAd(run);
        assertTrue(AppPrefs.isAdvancedEnabled());
        run.close();
    }

    @Test
    public void rewardedAdNotWatchedToTheEndLeavesAdvancedOff() throws Exception {
        AdStateHolder.instance = null;
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        // The same flow as the previous test but without the hq.watchToEnd(true) call, so advanced
        // features must stay off.
        watchAdvancedAd(run);
        assertFalse(AppPrefs.isAdvancedEnabled());
        run.close();
    }

    @Test
    public void rewardedAdListsTwoHundredDrawsUntilTimeout() throws Exception {
        AdStateHolder.instance = null;
        // useLargeLimit false keeps the History page at its smaller list size of 100, so the rise
        // to 200 can only come from the rewarded ad.
        HistoryFragment.useLargeLimit = false;
        fetchAdSettings("10", false);
        StringBuilder draws = new StringBuilder();
        // 250 daily draws exceeds both limits, so the listed count shows which limit is in force
        // rather than how much data exists.
        for (int day = 0; day < 250; day++) draws.append(LocalDate.of(2024, 1, 1).plusDays(day)).append(" teatime 8 41 2 19 33 26 40\n");
        AppRun run = new AppRun(tmp.getRoot(), draws.toString());
        TabLayout tabs = run.activity.findViewById(R.id.main_tabs);
        tabs.getTabAt(1).select();
        HistoryFragment page = run.page(1);
        // A missing adapter counts as zero listed, because the list fills asynchronously after the
        // data load.
        IntSupplier listed = () -> page.binding.lvHistoryList.getAdapter() == null ? 0 : page.binding.lvHistoryList.getAdapter().getCount();
        AppRun.waitFor(() -> listed.getAsInt() == 100);
        assertEquals(100, listed.getAsInt());
        hq.watchToEnd(true);
        watchAdvancedAd(run);
        AppRun.waitFor(() -> listed.getAsInt() == 200);
        assertEquals(200, listed.getAsInt());
        // Started three hours ago, past adv_timeout_hr: back to 100 when the History tab resumes.
        AppPrefs.getEditor().putLong("ADV_FEATURES_ENABLED_TIMESTAMP", System.currentTimeMillis() - Duration.ofHours(3).toMillis()).commit();
        tabs.getTabAt(0).select();
        // page idles the main looper, so the switch away from History completes before History is
        // selected again and resumes.
        run.page(0);
        tabs.getTabAt(1).select();
        AppRun.waitFor(() -> listed.getAsInt() == 100);
        assertEquals(100, listed.getAsInt());
        run.close();
    }
}
