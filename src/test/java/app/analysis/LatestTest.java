/*
 * Checks the latest-draw page, tab 0, against draws given through AppRun. Tests cover the sorted
 * and unsorted ball tables, the message for an empty draws file, a refresh after the server gains
 * a teatime draw, the no-internet dialog, and the notification prompt. Each test waits on
 * Robolectric's main looper for the views it reads, then closes its run.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.util.List;

import net.gallatia.uk49s.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

import server.DataServer;

@RunWith(RobolectricTestRunner.class)
public class LatestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsLatestDrawsInBothOrders() throws Exception {
        // Three draws over two dates; only the two draws of the later date should be shown.
        AppRun run = new AppRun(tmp.getRoot(), "2024-05-01 teatime 8 41 2 19 33 26 40\n"
                + "2024-05-01 lunchtime 30 4 17 45 9 22 11\n2024-04-30 teatime 1 2 3 4 5 6 7\n");
        LatestFragment page = run.page(0);
        AppRun.waitFor(() -> page.binding.tlBallResultTeatime.getChildCount() > 0);
        assertEquals("2024-05-01", page.binding.tvLatestDate.getText().toString());
        // AppRun.shown reads each table through the page's drawableCache: six balls, a "+" and the
        // bonus. The Seq tables sort the six and leave the bonus last.
        assertEquals(List.of("30", "4", "17", "45", "9", "22", "+", "11"), AppRun.shown(page.binding.tlBallResultLunchtime, page.drawableCache));
        assertEquals(List.of("4", "9", "17", "22", "30", "45", "+", "11"), AppRun.shown(page.binding.tlSeqBallResultLunchtime, page.drawableCache));
        assertEquals(List.of("8", "41", "2", "19", "33", "26", "+", "40"), AppRun.shown(page.binding.tlBallResultTeatime, page.drawableCache));
        assertEquals(List.of("2", "8", "19", "26", "33", "41", "+", "40"), AppRun.shown(page.binding.tlSeqBallResultTeatime, page.drawableCache));
        run.close();
    }

    @Test
    public void emptyDrawsFileShowsNoData() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), "");
        LatestFragment page = run.page(0);
        String noData = run.activity.getString(R.string.msg_no_data_found);
        // With an empty draws file, the date field carries the no-data message instead of a date.
        AppRun.waitFor(() -> noData.equals(page.binding.tvLatestDate.getText().toString()));
        assertEquals(noData, page.binding.tvLatestDate.getText().toString());
        run.close();
    }

    @Test
    public void menuRefreshShowsTeatimeOnceDrawn() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), "2024-05-01 lunchtime 30 4 17 45 9 22 11\n");
        LatestFragment page = run.page(0);
        AppRun.waitFor(() -> page.binding.tlBallResultLunchtime.getChildCount() > 0);
        // With only a lunchtime draw, the not-available notice is shown and the teatime block is
        // hidden.
        assertEquals(View.VISIBLE, page.binding.llNotAvailable.getVisibility());
        assertEquals(View.GONE, page.binding.llTeaTime.getVisibility());

        DataServer.Draw teatime = new DataServer.Draw();
        teatime.date = "2024-05-01";
        teatime.time = "teatime";
        teatime.balls = new int[]{8, 41, 2, 19, 33, 26};
        teatime.booster = 40;
        // Adds the draw to the test server's list, which the refresh menu item then fetches from.
        run.server.draws.add(teatime);
        shadowOf(run.activity).clickMenuItem(R.id.action_refresh);
        AppRun.waitFor(() -> page.binding.tlBallResultTeatime.getChildCount() > 0);
        assertEquals(List.of("2", "8", "19", "26", "33", "41", "+", "40"), AppRun.shown(page.binding.tlSeqBallResultTeatime, page.drawableCache));
        assertEquals(View.GONE, page.binding.llNotAvailable.getVisibility());
        run.close();
    }

    @Test
    public void refreshWithoutNetworkShowsNoInternetDialog() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), "");
        // Reports every registered network callback as lost, so the activity treats the device as
        // offline before refresh is pressed.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(run.activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks())
            callback.onLost(ShadowNetwork.newInstance(1));
        // Builds the page before the click.
        run.page(0);
        shadowOf(run.activity).clickMenuItem(R.id.action_refresh);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(run.activity.getString(R.string.err_no_internet), shadowOf(dialog).getMessage().toString());
        run.close();
    }

    @Test
    public void notificationsOffShowRationaleThenRequest() throws Exception {
        // Both settings are made before the activity starts, because the prompt is raised while
        // the page starts up.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS", true);
        AppRun run = new AppRun(tmp.getRoot(), "");
        run.page(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(run.activity.getString(R.string.notification_prompt_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The permission request runs after the button click, so the looper is idled before the
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(run.activity).getLastRequestedPermission().requestedPermissions[0]);
        run.close();
    }
}
