package androidx.appcompat.widget;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of fragment_history (r root, s ad container, v refresh layout, w order spinner). */
public final class n4_2 {
    public final RelativeLayout r;
    public final FrameLayout s;
    public final ListView lvHistoryList;
    public final SwipeRefreshLayout v;
    public final Spinner w;
    public final LinearLayout tableHeader;
    public final TextView tvHistoryTitle;

    public n4_2(RelativeLayout r, FrameLayout s, ListView lvHistoryList, SwipeRefreshLayout v, Spinner w,
            LinearLayout tableHeader, TextView tvHistoryTitle) {
        this.r = r;
        this.s = s;
        this.lvHistoryList = lvHistoryList;
        this.v = v;
        this.w = w;
        this.tableHeader = tableHeader;
        this.tvHistoryTitle = tvHistoryTitle;
    }
}
