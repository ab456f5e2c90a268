/*
 * Holds the latest-results page's views as final fields; UiHandler kind 9 clears and refills the
 * four result tables and sets the date and teatime panels, and LoadBanner kind 22 fills the banner
 * container.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of fragment_latest. */
public final class LatestBinding {
    public final RelativeLayout root;
    public final FrameLayout adViewContainer;
    /**
     * llNotAvailable and llTeaTime are shown opposite to each other: when there is a teatime draw
     * in the records, llTeaTime is visible and llNotAvailable gone, and otherwise the reverse.
     */
    public final LinearLayout llNotAvailable;
    public final LinearLayout llTeaTime;
    public final FrameLayout nativeAdViewContainer;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Each tlBallResult table gets showDraw's row in the order drawn, and each tlSeqBallResult
     * table gets the row sorted by number.
     */
    public final TableLayout tlBallResultLunchtime;
    public final TableLayout tlBallResultTeatime;
    public final TableLayout tlSeqBallResultLunchtime;
    public final TableLayout tlSeqBallResultTeatime;
    /**
     * Holds the first record's draw date, or the no-data text.
     */
    public final TextView tvLatestDate;
    public final TextView tvNotices;

    public LatestBinding(RelativeLayout root, FrameLayout adViewContainer, LinearLayout llNotAvailable,
            LinearLayout llTeaTime, FrameLayout nativeAdViewContainer, SwipeRefreshLayout refreshLayout,
            TableLayout tlBallResultLunchtime, TableLayout tlBallResultTeatime,
            TableLayout tlSeqBallResultLunchtime, TableLayout tlSeqBallResultTeatime,
            TextView tvLatestDate, TextView tvNotices) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.llNotAvailable = llNotAvailable;
        this.llTeaTime = llTeaTime;
        this.nativeAdViewContainer = nativeAdViewContainer;
        this.refreshLayout = refreshLayout;
        this.tlBallResultLunchtime = tlBallResultLunchtime;
        this.tlBallResultTeatime = tlBallResultTeatime;
        this.tlSeqBallResultLunchtime = tlSeqBallResultLunchtime;
        this.tlSeqBallResultTeatime = tlSeqBallResultTeatime;
        this.tvLatestDate = tvLatestDate;
        this.tvNotices = tvNotices;
    }
}
