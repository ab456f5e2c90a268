package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Thin adapter: SwipeRefreshLayout.OnRefreshListener under the name the app implements. */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
