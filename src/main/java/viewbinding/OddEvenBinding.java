/*
 * Holds the views of the odd/even analysis layout: the root layout, the ad container, the table
 * the splits are written into, and the swipe-to-refresh layout. All are passed in once and kept in
 * final fields.
 */
package viewbinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of fragment_analysis_oddeven. */
public final class OddEvenBinding {
    public final RelativeLayout root;
    public final FrameLayout adContainer;
    public final TableLayout oddevenTable;
    public final SwipeRefreshLayout refreshLayout;

    public OddEvenBinding(RelativeLayout root, FrameLayout adContainer, TableLayout oddevenTable, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.adContainer = adContainer;
        this.oddevenTable = oddevenTable;
        this.refreshLayout = refreshLayout;
    }
}
