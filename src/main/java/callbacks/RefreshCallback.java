package callbacks;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.RewardListener;
import app.analysis.AdStateHolder;
import app.analysis.AnalysisColourFragment;
import app.analysis.AnalysisTabFragment;
import app.analysis.ChartFragment;
import app.analysis.AppPrefs;
import app.analysis.ChartTabFragment;
import app.analysis.CombinationFragment;
import app.analysis.DrawState;
import app.analysis.HotCoolFragment;
import app.analysis.OddEvenFragment;
import net.gallatia.uk49s.R;
import tabs.TabConfigurer;
import tabs.TabEntry;

/**
 * One class for several small callbacks; kind decides what each does.
 * 18-21, 23: pull-to-refresh of the colour, combination, hot/cool, odd/even and chart pages.
 * 22, 24: titles and tags of the analysis and chart tabs.
 * 25: the rewarded ad's reward (an AdStateHolder): advanced features on, the result posted.
 */
public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener, TabConfigurer, RewardListener {
    public final int kind;
    public final Object owner;

    public RefreshCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Each page reloads, then its refresh spinner is stopped.
        switch (kind) {
            case 18:
                ((AnalysisColourFragment) owner).loadData();
                break;
            case 19:
                ((CombinationFragment) owner).loadData();
                break;
            case 20:
                ((HotCoolFragment) owner).loadData();
                break;
            case 21:
                ((OddEvenFragment) owner).loadData();
                break;
            case 23:
                ((ChartFragment) owner).loadChart();
                break;
        }
        ((SwipeRefreshLayout) ((Fragment) owner).requireView().findViewById(R.id.refreshLayout)).setRefreshing(false);
    }

    @Override
    public void configureTab(TabEntry tab, int position) {
        switch (kind) {
            case 22:
                tab.setText(((AnalysisTabFragment) owner).getString(AnalysisTabFragment.TAB_TITLES[position]));
                tab.tag = DrawState.statsTabTitles[position];
                break;
            case 24:
                tab.setText(ChartTabFragment.TABS[position] + " " + ((ChartTabFragment) owner).noDrawLabel);
                tab.tag = DrawState.limitOptions[position];
                break;
        }
    }

    @Override
    public void onUserEarnedReward() {
        switch (kind) {
            case 25:
                AppPrefs.setAdvancedEnabled(true);
                ((AdStateHolder) owner).resultLiveData.setValue(true);
                break;
        }
    }
}
