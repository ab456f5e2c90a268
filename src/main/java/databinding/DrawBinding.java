/*
 * Holds the draw page's views as final fields, so code reaches them without view lookups;
 * LoadBanner kind 23 uses the binding's presence and its banner container to decide whether to
 * load.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of fragment_random. */
public final class DrawBinding {
    public final RelativeLayout root;
    /**
     * The banner slot is kept apart from nativeAdViewContainer, so the banner and the native ad
     * each fill their own frame.
     */
    public final FrameLayout adViewContainer;
    public final ToggleButton btnToggle;
    public final ImageView imDrawBall1, imDrawBall2, imDrawBall3, imDrawBall4, imDrawBall5, imDrawBall6, imDrawBall7;
    public final FrameLayout nativeAdViewContainer;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView1;
    public final TableRow tableRow3;
    public final TextView textView2, tvHistoryTitle, tvNotices;

    /**
     * Arguments are stored in the order given; seven ImageView parameters sit in a row and three
     * TextView parameters come at the end, so a call that swaps two of them still compiles and
     * wires the wrong view.
     */
    public DrawBinding(RelativeLayout root, FrameLayout adViewContainer, ToggleButton btnToggle, ImageView imDrawBall1,
            ImageView imDrawBall2, ImageView imDrawBall3, ImageView imDrawBall4, ImageView imDrawBall5,
            ImageView imDrawBall6, ImageView imDrawBall7, FrameLayout nativeAdViewContainer,
            SwipeRefreshLayout refreshLayout, NestedScrollView scrollView1, TableRow tableRow3, TextView textView2,
            TextView tvHistoryTitle, TextView tvNotices) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.btnToggle = btnToggle;
        this.imDrawBall1 = imDrawBall1;
        this.imDrawBall2 = imDrawBall2;
        this.imDrawBall3 = imDrawBall3;
        this.imDrawBall4 = imDrawBall4;
        this.imDrawBall5 = imDrawBall5;
        this.imDrawBall6 = imDrawBall6;
        this.imDrawBall7 = imDrawBall7;
        this.nativeAdViewContainer = nativeAdViewContainer;
        this.refreshLayout = refreshLayout;
        this.scrollView1 = scrollView1;
        this.tableRow3 = tableRow3;
        this.textView2 = textView2;
        this.tvHistoryTitle = tvHistoryTitle;
        this.tvNotices = tvNotices;
    }
}
