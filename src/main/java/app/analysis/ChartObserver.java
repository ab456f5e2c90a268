/*
 * Routes two HistoryFragment callbacks: any observed change calls updateAdState, and a swipe
 * refresh reloads the history and then stops the spinner as soon as loadHistory returns.
 */
package app.analysis;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh and observer callbacks of the history fragment
 */

public final class ChartObserver implements SwipeRefreshLayout.OnRefreshListener, Observer {

    public final HistoryFragment fragment;

    public ChartObserver(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        fragment.updateAdState();
    }

    @Override
    public void onRefresh() {
        fragment.loadHistory();
        ((SwipeRefreshLayout)fragment.binding.swipeRefreshLayout).setRefreshing(false);
    }
}
