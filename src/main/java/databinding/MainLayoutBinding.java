/*
 * Holds the main screen's coordinator root, tab strip, progress bar and pager as final fields; the
 * constructor stores its four arguments without checks, so a null view stays null.
 */
package databinding;

import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** View binding of activity_main. */
public final class MainLayoutBinding {
    public final CoordinatorLayout root;
    public final TabLayout mainTabs;
    public final ProgressBar progressBar;
    public final ViewPager2 viewPager;

    public MainLayoutBinding(CoordinatorLayout root, TabLayout mainTabs, ProgressBar progressBar, ViewPager2 viewPager) {
        this.root = root;
        this.mainTabs = mainTabs;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
    }
}
