/*
 * Holds the history page's views as final fields for UiHandler kind 8 and LoadBanner kind 21.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of fragment_history. */
public final class HistoryBinding {
    public final RelativeLayout root;
    public final FrameLayout adViewContainer;
    /**
     * Gets a new HistoryAdapter on each load that has data, and a null adapter, which empties it,
     * when there is none.
     */
    public final ListView lvHistoryList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Spinner spinnerDrawOrder;
    public final LinearLayout tableHeader;
    /**
     * Shows either the page's no-data text or the title formatted with the record count and the
     * draw or sequence order label.
     */
    public final TextView tvHistoryTitle;

    public HistoryBinding(RelativeLayout root, FrameLayout adViewContainer, ListView lvHistoryList,
            SwipeRefreshLayout swipeRefreshLayout, Spinner spinnerDrawOrder,
            LinearLayout tableHeader, TextView tvHistoryTitle) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.lvHistoryList = lvHistoryList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.spinnerDrawOrder = spinnerDrawOrder;
        this.tableHeader = tableHeader;
        this.tvHistoryTitle = tvHistoryTitle;
    }
}
