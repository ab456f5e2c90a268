package layout;

import android.view.View;

/**
 * View binding shared by fragment_analysis_combination (kind 8) and fragment_chart (kind 9).
 */
public final class CombinationBinding {
	public final View root;
	public View adViewContainer, refreshLayout;
	/** Kind 8 only. */
	public View combinationTable, combinationTitle;
	/** Kind 9 only. */
	public View statChart;

	public CombinationBinding(View root, View a, View b, View c, View d, int kind) {
		this.root = root;
		if (kind == 8) {
			adViewContainer = a;
			combinationTable = b;
			combinationTitle = c;
		} else {
			adViewContainer = b;
			statChart = c;
		}
		refreshLayout = d;
	}
}
