/*
 * Holds the colour analysis page's views as final fields for UiHandler kind 4 and LoadBanner kind
 * 16; the constructor only stores its arguments.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding of fragment_analysis_colour. */
public final class AnalysisColourBinding {
	public final RelativeLayout root;
	public final FrameLayout adViewContainer;
	/**
	 * With orangeTable, purpleTable, redTable and yellowTable, these are the seven per-colour
	 * tables that UiHandler kind 4 clears and fills with one row of numbers each.
	 */
	public final TableLayout blueTable, brownTable, greenTable;
	public final TextView lblRedDraws;
	public final TableLayout orangeTable, purpleTable, redTable;
	public final SwipeRefreshLayout refreshLayout;
	/**
	 * stattmpTable takes the row of colour totals; it and lblRedDraws are cleared or rewritten on
	 * each load.
	 */
	public final TableLayout stattmpTable, tableLegend, yellowTable;

	public AnalysisColourBinding(RelativeLayout root, FrameLayout adViewContainer, TableLayout blueTable,
			TableLayout brownTable, TableLayout greenTable, TextView lblRedDraws, TableLayout orangeTable,
			TableLayout purpleTable, TableLayout redTable, SwipeRefreshLayout refreshLayout,
			TableLayout stattmpTable, TableLayout tableLegend, TableLayout yellowTable) {
		this.root = root;
		this.adViewContainer = adViewContainer;
		this.blueTable = blueTable;
		this.brownTable = brownTable;
		this.greenTable = greenTable;
		this.lblRedDraws = lblRedDraws;
		this.orangeTable = orangeTable;
		this.purpleTable = purpleTable;
		this.redTable = redTable;
		this.refreshLayout = refreshLayout;
		this.stattmpTable = stattmpTable;
		this.tableLegend = tableLegend;
		this.yellowTable = yellowTable;
	}
}
