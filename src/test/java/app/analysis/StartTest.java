/*
 * Starts MainActivity directly and checks that the application instance is MyApp's and that the
 * five main tabs have their titles, icons and DrawState tags in order.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.android.material.tabs.TabLayout;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithFiveTitledMainTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), MyApp.instance);
        TabLayout tabs = activity.binding.mainTabs;
        // Expected tab titles, in the order the tab bar shows them.
        int[] titles = {R.string.tab_latest, R.string.tab_history, R.string.tab_analysis, R.string.tab_stat, R.string.tab_draw};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText().toString());
            assertNotNull(tabs.getTabAt(i).getIcon());
            // Each tab's tag is the matching DrawState.tabTitles entry.
            assertEquals(DrawState.tabTitles[i], tabs.getTabAt(i).getTag());
        }
    }
}
