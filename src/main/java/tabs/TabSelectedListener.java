/*
 * Routes a tab selection to one of two fragments by kind, storing the tab's tag as that fragment's
 * currentTag before asking it to redraw. Unselecting and reselecting do nothing.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

import app.analysis.AnalysisTabFragment;
import app.analysis.ChartTabFragment;

/** Selection listener of the analysis (kind 1) and chart (kind 2) tabs: keeps the tab's tag and reloads its page. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object fragment;

    public TabSelectedListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A kind other than 1 or 2 leaves the selection unhandled.
        switch (kind) {
            case 1: {
                AnalysisTabFragment tabFragment = (AnalysisTabFragment) fragment;
                // The cast expects the tag TabMediator copied to be a String or null; any other
                // type throws ClassCastException.
                tabFragment.currentTag = (String) tab.getTag();
                // The tag is stored first so this call runs with the new tab's tag in place.
                tabFragment.restoreSelectedTab();
                break;
            }
            case 2: {
                ChartTabFragment tabFragment = (ChartTabFragment) fragment;
                tabFragment.currentTag = (String) tab.getTag();
                tabFragment.refreshCurrentChart();
                break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
