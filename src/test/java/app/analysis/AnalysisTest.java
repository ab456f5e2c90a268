/*
 * Robolectric tests of the four analysis pages against three fixed draws. open starts the app
 * through AppRun, selects the analysis main tab and the wanted sub tab, and returns the child
 * fragment that ViewPager2 tags as "f" plus its position. Each test waits until the page has
 * filled its table from the server data. It then reads the texts and ball images back with
 * AppRun.shown, mapping each image to its number through the page's own cache.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;
import java.util.Map;

import net.gallatia.uk49s.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
    /** 1 and 2 come in all three draws, 3 in two; the draws have 3, 1 and 5 odd numbers. */
    static final String DRAWS = "2024-05-01 lunchtime 1 2 3 4 5 6 40\n2024-05-01 teatime 1 2 8 10 12 14 41\n"
            + "2024-05-02 lunchtime 3 2 1 9 11 13 42\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    AppRun run;

    /** Opens the analysis tab's page at a position. */
    <T> T open(int position) throws Exception {
        // Kept in the run field so each test can close the server after its checks.
        run = new AppRun(tmp.getRoot(), DRAWS);
        run.activity.binding.mainTabs.getTabAt(2).select();
        AnalysisTabFragment tab = run.page(2);
        tab.binding.tabLayout.getTabAt(position).select();
        // Idles the main looper so the selected page is created and attached before its tag is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) tab.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void hotCoolShowsTimesDrawnAndDrawsSince() throws Exception {
        HotCoolFragment page = open(0);
        TableLayout table = page.binding.statTable;
        AppRun.waitFor(() -> table.getChildCount() > 0);
        assertEquals(50, table.getChildCount());
        // Number 1 is in all three draws, including the latest, so its row reads 1, 3 times drawn,
        // 0 draws since.
        assertEquals(List.of("1", "3", "0"), AppRun.shown(table.getChildAt(1), page.bitmapCache));
        // Number 3 is in the first and third draws: 2 times drawn, and 0 draws since because the
        // third draw is the latest.
        assertEquals(List.of("3", "2", "0"), AppRun.shown(table.getChildAt(3), page.bitmapCache));
        // Number 8 is only in the middle draw, so one later draw has come since it was drawn.
        assertEquals(List.of("8", "1", "1"), AppRun.shown(table.getChildAt(7), page.bitmapCache));
        assertEquals(run.activity.getString(R.string.lblStatOpen, "1", "3"), page.binding.tvStatOpen.getText().toString());
        assertEquals(run.activity.getString(R.string.lblStatUnOpenSince, "7", "3"), page.binding.tvStatUnOpenSince.getText().toString());
        run.close();
    }

    @Test
    public void oddEvenShowsEachSplit() throws Exception {
        OddEvenFragment page = open(1);
        TableLayout table = page.binding.oddevenTable;
        AppRun.waitFor(() -> table.getChildCount() > 0);
        // Five rows a split, from six odd to none: the split, its balls, expected, actual, last seen.
        assertEquals(35, table.getChildCount());
        // Rows 5 to 9 belong to the five-odd split, so row 6 is its balls row, with one cell for
        // each of the six balls.
        assertEquals(6, ((TableRow) table.getChildAt(6)).getChildCount());
        // Rows 3 and 4 are the actual count and last seen of the six-odd split, which none of the
        // draws hit.
        assertEquals(List.of(OddEvenFragment.actualFrequencyLabel, "0"), AppRun.shown(table.getChildAt(3), Map.of()));
        assertEquals(List.of(OddEvenFragment.lastOccurLabel, run.activity.getString(R.string.notdrawnyet)), AppRun.shown(table.getChildAt(4), Map.of()));
        // Row 9 is the last seen of the five-odd split: the third draw has five odd numbers among
        // its first six.
        assertEquals(List.of(OddEvenFragment.lastOccurLabel, "2024-05-02 lunchtime"), AppRun.shown(table.getChildAt(9), Map.of()));
        assertEquals(List.of(OddEvenFragment.frequencyLabel, "1.0"), AppRun.shown(table.getChildAt(17), Map.of()));
        // Rows 15 to 19 belong to the three-odd split. The first draw is its only hit, so it is
        // shown as last seen.
        assertEquals(List.of(OddEvenFragment.lastOccurLabel, "2024-05-01 lunchtime"), AppRun.shown(table.getChildAt(19), Map.of()));
        run.close();
    }

    @Test
    public void coloursCountEachNumberOfEachColour() throws Exception {
        AnalysisColourFragment page = open(2);
        AppRun.waitFor(() -> page.binding.redTable.getChildCount() > 0);
        // The list reads as pairs of number and times drawn: 1 and 2 three times, 3 twice, 4 to 6
        // once (all from the first draw), and 7 never.
        assertEquals(List.of("1", "3", "2", "3", "3", "2", "4", "1", "5", "1", "6", "1", "7", "0"), AppRun.shown(page.binding.redTable, page.imageCache));
        assertEquals(List.of("11", "7", "0", "0", "0", "0", "0"), AppRun.shown(page.binding.stattmpTable, Map.of()));
        assertEquals(run.activity.getString(R.string.lblRedDraws, 3), page.binding.lblRedDraws.getText().toString());
        run.close();
    }

    @Test
    public void combinationsListPairsDrawnTogether() throws Exception {
        CombinationFragment page = open(3);
        TableLayout table = (TableLayout) page.binding.combinationTable;
        AppRun.waitFor(() -> table.getChildCount() > 0);
        // Row 0 is the pair 1 and 2, drawn together in all three draws, with the count shown
        // first.
        assertEquals(List.of("3", "1", "2"), AppRun.shown(table.getChildAt(0), page.bitmapCache));
        // Row 1 holds the pairs drawn together twice: 1 with 3 and 2 with 3, both in the first and
        // third draws.
        assertEquals(List.of("2", "1", "3", "2", "3"), AppRun.shown(table.getChildAt(1), page.bitmapCache));
        // Only two rows appear, so pairs drawn together in just one draw are not listed.
        assertEquals(2, table.getChildCount());
        run.close();
    }
}
