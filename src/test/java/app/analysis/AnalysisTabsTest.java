/*
 * Robolectric tests of swiping inside the analysis and chart tabs. Each test starts the app
 * through AppRun with no draws and selects a main tab. It then drives touch events into the inner
 * ViewPager2 to check that DrawState.pagerMain, the main pager, is held or released, so that inner
 * swipes move only the inner pages.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import net.gallatia.uk49s.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTabsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fourTitledSubTabsAndSwipesStayInside() throws Exception {
        // An empty draws file is enough, since only the tab layout and touch handling are checked.
        AppRun run = new AppRun(tmp.getRoot(), "");
        run.activity.binding.mainTabs.getTabAt(2).select();
        AnalysisTabFragment analysis = run.page(2);
        TabLayout tabs = analysis.binding.tabLayout;
        int[] titles = {R.string.analysis_tab1, R.string.analysis_tab2, R.string.analysis_tab3, R.string.analysis_tab4};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(run.activity.getString(titles[i]), tabs.getTabAt(i).getText().toString());
            // Each tab carries its DrawState.statsTabTitles entry as its tag. After tab 1 is
            // selected, the fragment's currentTag must be that tab's entry, "OddEven".
            assertEquals(DrawState.statsTabTitles[i], tabs.getTabAt(i).getTag());
        }
        tabs.getTabAt(1).select();
        assertEquals("OddEven", analysis.currentTag);

        // A swipe toward a further analysis page is kept from the main pager until the finger lifts.
        View pages = analysis.binding.viewPager.getChildAt(0);
        // A down at x 200 followed by a move to x 100 is a 100 pixel leftward drag, toward the
        // next analysis page.
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertFalse(DrawState.pagerMain.isUserInputEnabled());
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(DrawState.pagerMain.isUserInputEnabled());
        run.close();
    }

    @Test
    public void swipeOnAMiddleChartMovesTheCharts() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), "");
        run.activity.binding.mainTabs.getTabAt(3).select();
        ChartTabFragment charts = run.page(3);
        charts.binding.tabLayout.getTabAt(1).select();
        // Idling for a second lets the page change from selecting sub tab 1 settle before the
        // swipe starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = run.activity.getWindow().getDecorView();
        float y = root.getHeight() * 0.6f;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, y, 0));
        // Twenty moves of 10 pixels carry the finger from x 250 to x 50, a 200 pixel left swipe.
        // It must move the chart pager from page 1 to page 2 while the main pager stays on tab 3.
        for (int i = 1; i <= 20; i++) root.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 250 - i * 10, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 210, MotionEvent.ACTION_UP, 50, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, DrawState.pagerMain.getCurrentItem());
        assertEquals(2, charts.binding.viewPager.getCurrentItem());
        run.close();
    }
}
