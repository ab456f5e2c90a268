/*
 * Runs the app under Robolectric on a temporary folder fed with two draws, opens the history tab
 * and checks what its list shows. Each test builds its own AppRun, waits for the list adapter to
 * appear, reads the adapter or the page's views, then closes the run. The tests cover the two
 * orderings of the balls, the observer count on the shared ad state across a view rebuild, and the
 * weekday shown when its preference is on.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.List;

import model.DrawRecord;
import net.gallatia.uk49s.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Each line is a date, a draw time and seven balls; the seventh stays last in both orders the
     * list offers.
     */
    static final String DRAWS = "2024-05-02 lunchtime 30 4 17 45 9 22 11\n2024-05-01 teatime 8 41 2 19 33 26 40\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Casts each adapter item to DrawRecord, so it relies on the history adapter holding
     * DrawRecord items.
     */
    static List<String> balls(ListAdapter adapter, int position) {
        DrawRecord draw = (DrawRecord) adapter.getItem(position);
        return List.of(draw.ball1, draw.ball2, draw.ball3, draw.ball4, draw.ball5, draw.ball6, draw.ball7);
    }

    HistoryFragment openHistory(AppRun run) throws Exception {
        run.activity.binding.mainTabs.getTabAt(1).select();
        HistoryFragment page = run.page(1);
        // The list has no adapter until the page has filled it, so every read of the list waits
        // for this first.
        AppRun.waitFor(() -> page.binding.lvHistoryList.getAdapter() != null);
        return page;
    }

    @Test
    public void listsDrawsInNumberThenDrawOrder() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        HistoryFragment page = openHistory(run);
        ListAdapter numberOrder = page.binding.lvHistoryList.getAdapter();
        assertEquals(2, numberOrder.getCount());
        // Row 0 holds the second line of DRAWS. Number order sorts only the first six, so 8 41 2
        // 19 33 26 becomes 2 8 19 26 33 41, and the seventh, 40, stays at the end.
        assertEquals(List.of("2", "8", "19", "26", "33", "41", "40"), balls(numberOrder, 0));
        assertEquals(List.of("4", "9", "17", "22", "30", "45", "11"), balls(numberOrder, 1));

        page.binding.spinnerDrawOrder.setSelection(1);
        // Choosing spinner item 1 puts a new adapter on the list rather than reordering the old
        // one, so the wait compares identity.
        AppRun.waitFor(() -> page.binding.lvHistoryList.getAdapter() != numberOrder);
        ListAdapter drawOrder = page.binding.lvHistoryList.getAdapter();
        assertEquals(List.of("8", "41", "2", "19", "33", "26", "40"), balls(drawOrder, 0));
        assertEquals(List.of("30", "4", "17", "45", "9", "22", "11"), balls(drawOrder, 1));
        run.close();
    }

    @Test
    public void purchaseObserverGoesWithTheView() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        HistoryFragment page = openHistory(run);
        // Reads LiveData's private observer map by reflection, so the test depends on that field's
        // name.
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        Object map = observers.get(AdStateHolder.getInstance().resultLiveData);
        Object before = map.getClass().getMethod("size").invoke(map);
        // Detaching destroys the fragment's view and attaching builds it again; equal sizes show
        // that the rebuilt view does not leave a second observer on the shared result.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(before, map.getClass().getMethod("size").invoke(map));
        run.close();
    }

    @Test
    public void showsWeekdayWhenSet() throws Exception {
        // Written before AppRun starts, so the page already sees the setting when it first fills
        // its rows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("SHOW_WEEKDAY", true).commit();
        AppRun run = new AppRun(tmp.getRoot(), DRAWS);
        HistoryFragment page = openHistory(run);
        TextView date = page.binding.lvHistoryList.getAdapter().getView(0, null, page.binding.lvHistoryList)
                .findViewById(R.id.tvDrawDate);
        // The date text is the failure message, so a miss shows what was displayed instead.
        assertTrue(date.getText().toString(), date.getText().toString().contains("Wed"));
        run.close();
    }
}
