/*
 * Robolectric test of the random draw page. shown reads the seven balls back through the page's
 * ball cache and asserts the draw rules, and the test checks that toggling twice produces a
 * different draw.
 */
package app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The seven numbers shown, read back through the page's ball cache; checks the draw rules. */
    static List<Integer> shown(DrawFragment page) {
        List<Integer> numbers = new ArrayList<>();
        for (Object number : AppRun.shown(page.binding.tableRow3, page.ballBitmaps)) numbers.add(Integer.parseInt((String) number));
        // The seven numbers must be distinct and within 1 to 49. The loop below compares pairs 0-1
        // up to 4-5, so only the first six must ascend and the seventh is checked only for range
        // and uniqueness.
        assertEquals(7, new HashSet<>(numbers).size());
        for (int i = 0; i < 7; i++) assertTrue(numbers.get(i) >= 1 && numbers.get(i) <= 49);
        for (int i = 1; i < 6; i++) assertTrue(numbers.get(i - 1) < numbers.get(i));
        return numbers;
    }

    @Test
    public void drawsSevenNumbersAndDrawsAgainAfterToggle() throws Exception {
        AppRun run = new AppRun(tmp.getRoot(), "");
        run.activity.binding.mainTabs.getTabAt(4).select();
        DrawFragment page = run.page(4);
        List<Integer> first = shown(page);
        page.binding.btnToggle.performClick();
        page.binding.btnToggle.performClick();
        // Two clicks toggle away and back. The check relies on randomness, since a repeat of the
        // same seven numbers is very unlikely.
        assertNotEquals(first, shown(page));
        run.close();
    }
}
