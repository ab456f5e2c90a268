// Thin adapter: SwipeRefreshLayout.OnRefreshListener, whose onRefresh the app implements as e().
package v1;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface j_2 extends SwipeRefreshLayout.OnRefreshListener {
    void e();

    @Override
    default void onRefresh() {
        e();
    }
}
