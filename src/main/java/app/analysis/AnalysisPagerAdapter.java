/*
 * Supplies the pages of three ViewPager2 instances, chosen by mode: mode 2 for the main pager,
 * mode 0 for the analysis sub-tabs, and any other mode for chart pages. The Fragment constructor
 * stores its count argument as the mode and sets four pages. The FragmentManager constructor fixes
 * mode 2 with five pages. createFragment builds a new fragment for each position. For the two
 * tab-host pages it also passes a "currentTag" argument, which AnalysisTabFragment reads in
 * onAttach.
 */
package app.analysis;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class AnalysisPagerAdapter extends FragmentStateAdapter {
    /**
     * AnalysisTabFragment copies this into lastPageIndex for its swipe edge checks.
     */
    public final int pageCount;
    public final int mode;

    public AnalysisPagerAdapter(int count, Fragment fragment) {
        super(fragment);
        this.mode = count;
        this.pageCount = (count != 1) ? 4 : 4; // 0和1都是4页
    }

    public AnalysisPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.mode = 2;
        this.pageCount = 5;
    }

    @Override
    public final int getItemCount() {
        return pageCount;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Mode 2: the main pages in DrawState.tabTitles order. The tab fragments start on their
        // first sub-tab.
        if (mode == 2) {
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    return new LatestFragment();
                case 1:
                    return new HistoryFragment();
                case 2:
                    AnalysisTabFragment analysisTab = new AnalysisTabFragment();
                    args.putString("currentTag", DrawState.statsTabTitles[0]);
                    analysisTab.setArguments(args);
                    return analysisTab;
                case 3:
                    ChartTabFragment chartTab = new ChartTabFragment();
                    // The chart host starts on the first DrawState.limitOptions entry, not on a
                    // statsTabTitles entry.
                    args.putString("currentTag", DrawState.limitOptions[0]);
                    chartTab.setArguments(args);
                    return chartTab;
                // Position 4 is the fifth and last page of the mode 2 pager.
                default:
                    return new DrawFragment();
            }
        }
        // Mode 0: the analysis pages in DrawState.statsTabTitles order.
        if (mode == 0) {
            switch (position) {
                case 0:
                    return new HotCoolFragment();
                case 1:
                    return new OddEvenFragment();
                case 2:
                    return new AnalysisColourFragment();
                default:
                    return new CombinationFragment();
            }
        }
        // Mode 1: one chart page per ChartTabFragment.TABS entry.
        return ChartFragment.newInstance(ChartTabFragment.TABS[position]);
    }

}
