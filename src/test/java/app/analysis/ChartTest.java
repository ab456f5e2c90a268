/*
 * Robolectric tests of the chart pages, run with native graphics so bitmaps hold real pixels. One
 * test builds 100 draws whose recent spans favour different numbers and opens each of the four
 * chart sub tabs. It checks that each shown image is closest, by mean colour difference, to the
 * server's chart for that tab's value. The other test zooms a chart, then checks that the main
 * pager is held while the chart is zoomed and released when another sub tab is selected.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ortiz.touchview.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Mean colour difference of two pictures, the second scaled to the first's size. */
    static double difference(Bitmap shown, Bitmap chart) {
        int width = shown.getWidth(), height = shown.getHeight();
        int[] a = new int[width * height], b = new int[width * height];
        shown.getPixels(a, 0, width, 0, 0, width, height);
        // The chart is scaled with filtering to the shown size, so both pixel arrays line up index
        // for index.
        Bitmap.createScaledBitmap(chart, width, height, true).getPixels(b, 0, width, 0, 0, width, height);
        double sum = 0;
        for (int i = 0; i < a.length; i++)
            sum += Math.abs(Color.red(a[i]) - Color.red(b[i])) + Math.abs(Color.green(a[i]) - Color.green(b[i])) + Math.abs(Color.blue(a[i]) - Color.blue(b[i]));
        return sum / a.length;
    }

    @Test
    public void eachChartPageShowsTheServersChartOfItsDraws() throws Exception {
        // 100 draws whose last 10, 20, 40 and 100 each have their own most drawn numbers.
        StringBuilder draws = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            // Draw i gets the numbers base+1 to base+7: 31 to 37 from i 90, 21 to 27 from i 80, 11
            // to 17 from i 60, and 1 to 7 before that.
            int base = i >= 90 ? 30 : i >= 80 ? 20 : i >= 60 ? 10 : 0;
            draws.append(java.time.LocalDate.of(2024, 1, 1).plusDays(i)).append(" lunchtime");
            for (int n = 1; n <= 7; n++) draws.append(' ').append(base + n);
            draws.append('\n');
        }
        AppRun run = new AppRun(tmp.getRoot(), draws.toString());
        run.activity.binding.mainTabs.getTabAt(3).select();
        ChartTabFragment charts = run.page(3);
        for (int page = 0; page < 4; page++) {
            charts.binding.tabLayout.getTabAt(page).select();
            shadowOf(Looper.getMainLooper()).idle();
            ChartFragment chart = (ChartFragment) charts.getChildFragmentManager().findFragmentByTag("f" + page);
            ImageView image = (ImageView) chart.binding.statChart;
            AppRun.waitFor(() -> image.getDrawable() != null);
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            int closest = -1;
            double best = Double.MAX_VALUE;
            for (int n = 0; n < 4; n++) {
                // Each tab's TABS entry is parsed as the number passed to the server's chart
                // renderer, together with the language "en".
                byte[] png = run.server.chart(Integer.parseInt(ChartTabFragment.TABS[n]), "en");
                double difference = difference(shown, BitmapFactory.decodeByteArray(png, 0, png.length));
                if (difference < best) {
                    best = difference;
                    closest = n;
                }
            }
            // The page must match its own tab's chart better than the other three charts, and
            // closely: a mean under 5 of the possible 765.
            assertEquals(page, closest);
            assertTrue(best < 5);
        }
        run.close();
    }

    @Test
    public void zoomedChartKeepsTheMainPagerUntilLeft() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), "");
        run.activity.binding.mainTabs.getTabAt(3).select();
        ChartTabFragment charts = run.page(3);
        TouchImageView image = (TouchImageView) ((ChartFragment) charts.getChildFragmentManager().findFragmentByTag("f0")).binding.statChart;
        // At zoom 2, a touch down runs ChartTouchListener, which disables the main pager because
        // the zoom is not 1.
        image.setZoom(2);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertFalse(DrawState.pagerMain.isUserInputEnabled());
        charts.binding.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // A delta of 0 requires the zoom to be exactly 1 after leaving the page, and the main
        // pager must take input again.
        assertEquals(1, image.getCurrentZoom(), 0);
        assertTrue(DrawState.pagerMain.isUserInputEnabled());
        run.close();
    }
}
