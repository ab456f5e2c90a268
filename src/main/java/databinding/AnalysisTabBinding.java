package databinding;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** View binding of fragment_analysis_tab (kind 0) and fragment_chart_tab (kind 1): the same three views. */
public final class AnalysisTabBinding {
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public AnalysisTabBinding(LinearLayout root, TabLayout tabLayout, ViewPager2 viewPager, int kind) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
