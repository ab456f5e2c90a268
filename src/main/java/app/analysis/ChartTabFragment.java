/*
 * Hosts a tab strip and a ViewPager2 of chart pages keyed by TABS. onCreateView binds both views
 * and also stores them in DrawState's static fields. onViewCreated then sets the adapter, adds a
 * touch listener to the pager's inner RecyclerView, draws dividers between tabs and links tabs to
 * pages through TabMediator. onResume reloads the visible chart when fragmentHelper reports that
 * the stored time for key 3 has expired, and onDestroyView removes every child fragment.
 */
package app.analysis;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import callbacks.RefreshCallback;
import tabs.TabMediator;
import tabs.TabSelectedListener;
import databinding.AnalysisTabBinding;
import net.gallatia.uk49s.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Tab fragment containing all ChartFragment
 */
public class ChartTabFragment extends Fragment {
    public AnalysisTabBinding binding;
    public Context context;
    public FragmentManager childManager;
    /**
     * Its index in DrawState.limitOptions forms the tag used by refreshCurrentChart to find the
     * visible child.
     */
    public String currentTag;
    public static final String[] TABS = {"10", "20", "40", "100"};
    public int pageCount;
    public AppPrefs fragmentHelper;
    public String noDrawLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) currentTag = getArguments().getString("currentTag");
        fragmentHelper = AppPrefs.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_tab, container, false);
        int id = R.id.chart_tab;
        TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, R.id.chart_tab);
        if (tabLayout != null) {
            id = R.id.chart_viewpager;
            ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(view, R.id.chart_viewpager);
            if (viewPager != null) {
                LinearLayout root = (LinearLayout)view;
                binding = new AnalysisTabBinding(root, tabLayout, viewPager, 1);
                // Storing the pager and tabs statically lets code outside this fragment reach
                // them.
                DrawState.pagerSecond = viewPager;
                DrawState.tabsSecond = tabLayout;
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        if (childManager != null) childManager = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (childManager != null) {
            List<Fragment> list = childManager.getFragments();
            if (!list.isEmpty()) {
                FragmentManager fm = childManager;
                // All children are removed in one transaction; commitAllowingStateLoss lets the
                // commit go through even after the state has been saved, where a plain commit
                // would throw.
                FragmentTransaction tx = fm.beginTransaction();
                for (Fragment fragment : list) {
                    fragment.toString();
                    tx.remove(fragment);
                }
                tx.commitAllowingStateLoss();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The time is saved before reloading, so the next resume only reloads once the check for
        // key 3 reports expiry again.
        if (fragmentHelper.isLvExpired(3)) {
            fragmentHelper.saveLvTime(3);
            refreshCurrentChart();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        childManager = getChildFragmentManager();
        noDrawLabel = getString(R.string.stat_tab_nodraw);

        if (binding != null) {
            AnalysisPagerAdapter adapter = new AnalysisPagerAdapter(1, this);
            // Keeps one neighbouring page on each side created.
            binding.viewPager.setOffscreenPageLimit(1);
            binding.viewPager.setAdapter(adapter);
            pageCount = adapter.pageCount;

            // the inner RecyclerView of ViewPager2 is looked up by its field name
            try {
                // Reflection on a private field: if it cannot be found or read, the exception is
                // swallowed and the pager works without the edge listener.
                Field recyclerField = ViewPager2.class.getDeclaredField("mRecyclerView");
                recyclerField.setAccessible(true);
                RecyclerView recyclerView = (RecyclerView)recyclerField.get(binding.viewPager);
                if (recyclerView != null) {
                    recyclerView.addOnItemTouchListener(new SwipeEdgeListener(1, this));
                }
            } catch (Exception e) {
                e.getMessage();
            }

            // Display divider between tabs
            LinearLayout tabStrip = (LinearLayout)binding.tabLayout.getChildAt(0);
            // The tab strip is the first child of TabLayout; a 1×1 drawable gives one-pixel
            // dividers inset by the AllMargin dimension.
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(context, R.color.AnalysisGrey));
            drawable.setSize(1, 1);
            tabStrip.setDividerDrawable(drawable);
            tabStrip.setDividerPadding((int)getResources().getDimension(R.dimen.AllMargin));

            // tab
            new TabMediator(binding.tabLayout, binding.viewPager, new RefreshCallback(24, this)).attach();
            binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            binding.tabLayout.addOnTabSelectedListener(new TabSelectedListener(2, this));
        }
    }

    public void refreshCurrentChart() {
        // The child tag is "f" followed by the index of currentTag, so index 2 gives "f2"; a tag
        // missing from the list gives "f-1", and when no fragment has the tag nothing is reloaded.
        String currentFragmentID = "f" + Arrays.asList(DrawState.limitOptions).indexOf(currentTag);
        fragmentHelper.saveLvTime(3);
        ChartFragment currentFragment = (ChartFragment)getChildFragmentManager().findFragmentByTag(currentFragmentID);
        if (currentFragment != null) currentFragment.loadChart();
    }
}
