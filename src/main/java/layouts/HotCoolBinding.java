/*
 * An immutable holder of eight view references, each set once in the constructor, so the hot/cool
 * page reaches its ad container, refresh layout, statistics table and four labels without finding
 * them again.
 */
package layouts;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of fragment_analysis_hotcool. */
public final class HotCoolBinding {
	public final RelativeLayout root;
	public final FrameLayout adViewContainer;
	public final SwipeRefreshLayout refreshLayout;
	public final TableLayout statTable;
	public final TextView tvAvgOpen, tvAvgUnopen, tvStatOpen, tvStatUnOpenSince;

	/**
	 * The four text views are filled in argument order; swapping two arguments of the same type
	 * still compiles but fills the wrong label.
	 */
	public HotCoolBinding(RelativeLayout root, FrameLayout adViewContainer, SwipeRefreshLayout refreshLayout,
			TableLayout statTable, TextView tvAvgOpen, TextView tvAvgUnopen, TextView tvStatOpen, TextView tvStatUnOpenSince) {
		this.root = root;
		this.adViewContainer = adViewContainer;
		this.refreshLayout = refreshLayout;
		this.statTable = statTable;
		this.tvAvgOpen = tvAvgOpen;
		this.tvAvgUnopen = tvAvgUnopen;
		this.tvStatOpen = tvStatOpen;
		this.tvStatUnOpenSince = tvStatUnOpenSince;
	}
}
