package swipe;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Thin adapter: SwipeRefreshLayout.OnRefreshListener, whose onRefresh the app implements as onRefreshComplete. */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    void onRefreshComplete();

    @Override
    default void onRefresh() {
        onRefreshComplete();
    }
}
