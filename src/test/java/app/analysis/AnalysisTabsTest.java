package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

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
        AppRun run = new AppRun(tmp.getRoot(), "");
        run.activity.binding.mainTabs.getTabAt(2).select();
        AnalysisTabFragment analysis = run.page(2);
        TabLayout tabs = analysis.binding.tabLayout;
        int[] titles = {R.string.analysis_tab1, R.string.analysis_tab2, R.string.analysis_tab3, R.string.analysis_tab4};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(run.activity.getString(titles[i]), tabs.getTabAt(i).getText().toString());
            assertEquals(DrawState.statsTabTitles[i], tabs.getTabAt(i).getTag());
        }
        tabs.getTabAt(1).select();
        assertEquals("OddEven", analysis.currentTag);

        // A swipe toward a further analysis page is kept from the main pager until the finger lifts.
        View pages = analysis.binding.viewPager.getChildAt(0);
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertFalse(DrawState.pagerMain.isUserInputEnabled());
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(DrawState.pagerMain.isUserInputEnabled());
        run.close();
    }
}
