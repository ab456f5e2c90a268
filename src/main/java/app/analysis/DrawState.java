/*
 * Holds static state shared across the app's tabs: mode and status flags, network and disclaimer
 * flags, the pagers, tabs and options menu, and fixed title arrays. getInstance lazily creates the
 * single instance, whose only per-instance state is drawLiveData, starting at false.
 * setPagerInputEnabled turns swiping on the main pager on or off once pagerMain has been assigned.
 */
package app.analysis;

import android.view.Menu;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class DrawState {

    public static DrawState instance = null;

    public static boolean modeFlag;
    public static boolean statusFlag;
    public static String currentTag;
    /** The one network flag every tab reads; NetworkStateCallback and MainActivity set it. */
    public static boolean networkAvailable;
    /** Set when the disclaimer text changes; LatestFragment.onResume applies and clears it. */
    public static boolean disclaimerChanged;
    public final androidx.lifecycle.MutableLiveData<Boolean> drawLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Read by tab position as tab tags in MainActivityCallback.configureTab.
     */
    public static final String[] tabTitles = new String[]{"LATEST", "HISTORY", "ANALYSIS", "CHART", "DRAW"};
    public static final String[] statsTabTitles = new String[]{"HotCold", "OddEven", "Color", "Combinations"};
    public static final String[] limitOptions = new String[]{"10", "20", "40", "100"};

    public static ViewPager2 pagerMain = null;


    public static Menu optionsMenu = null;
    public static ViewPager2 pagerSecond = null;
    public static ViewPager2 pagerThird = null;

    public static TabLayout tabsMain = null;
    public static TabLayout tabsSecond = null;


    /**
     * MutableLiveData.setValue must run on the main thread, so the first getInstance call must run
     * there too.
     */
    public DrawState() {
        drawLiveData.setValue(false);
    }

    public static DrawState getInstance() {
        if (instance == null)
            instance = new DrawState();
        return instance;
    }

    public static void setPagerInputEnabled(boolean enable) {
        if (pagerMain != null)
            pagerMain.setUserInputEnabled(enable);
    }


}
