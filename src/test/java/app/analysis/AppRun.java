/*
 * Test harness that writes the given draws text to a file, starts a DataServer on it, and points
 * the app at that server through the uk49s.server property. It then brings MainActivity to the
 * visible state with a network reported as available. Tests reach pages by tab position with page,
 * poll for asynchronous results with waitFor, and read what a view shows with shown. Each test
 * must call close to stop the server and clear the property.
 */
package app.analysis;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.gallatia.uk49s.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import server.DataServer;

/** Starts MainActivity online, against a DataServer fed the given draws file text. */
final class AppRun {
    DataServer server;
    MainActivity activity;

    AppRun(File dir, String draws) throws Exception {
        File file = new File(dir, "draws.txt");
        Files.writeString(file.toPath(), draws);
        server = new DataServer(file.getPath(), 0);
        System.setProperty("uk49s.server", "http://127.0.0.1:" + server.port());
        // Only create runs here, so the network callbacks registered during creation exist and can
        // be fired before start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ConnectivityManager cm = controller.get().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onAvailable(ShadowNetwork.newInstance(1));
        activity = controller.start().resume().visible().get();
    }

    /** The page fragment at a tab position. */
    <T extends Fragment> T page(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 tags each page fragment "f" plus its position. The cast is unchecked, so
        // asking for the wrong type fails only at the caller.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
        // time so results posted from background threads are delivered. On timeout it returns
        // without error and leaves the failure to the caller's assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of a view's subtree, and the numbers of its balls read back through a ball cache. */
    static List<String> shown(View view, Map<String, ?> balls) {
        List<String> shown = new ArrayList<>();
        if (view instanceof TextView) shown.add(((TextView) view).getText().toString());
        if (view instanceof ImageView)
            for (String key : balls.keySet()) if (balls.get(key) == ((ImageView) view).getDrawable()) shown.add(key);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown.addAll(shown(((ViewGroup) view).getChildAt(i), balls));
        return shown;
    }

    void close() {
        server.stop();
        System.clearProperty("uk49s.server");
    }
}
