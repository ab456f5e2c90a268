package app.analysis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, as a user opens it: Robolectric builds MyApp and MainActivity
 * against the data server stand-in fed stubs/server/draws.txt, then selects each main tab in turn
 * and writes a picture of the screen to target/screens/tab-N.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        File dir = Files.createTempDirectory("uk49s").toFile();
        AppRun run = new AppRun(dir, Files.readString(Paths.get("stubs/server/draws.txt")));
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int tab = 0; tab < DrawState.tabTitles.length; tab++) {
            run.activity.binding.mainTabs.getTabAt(tab).select();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = run.activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(screens, "tab-" + tab + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        run.close();
    }
}
