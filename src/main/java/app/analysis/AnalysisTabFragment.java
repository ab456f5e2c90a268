/*
 * Hosts the four analysis sub-pages in a nested ViewPager2 with a TabLayout, and reloads the
 * current sub-page when AppPrefs reports that its stored time has expired. onCreateView binds the
 * views and publishes the pager and tabs through static DrawState fields. onViewCreated then
 * builds a mode 0 AnalysisPagerAdapter, hooks a SwipeEdgeListener into the pager's inner
 * RecyclerView and styles the tabs. onAttach must run before onViewCreated, because it supplies
 * the Context used for the divider color and the currentTag that restoreSelectedTab uses to find
 * its page.
 */
package app.analysis;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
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

import com.google.android.material.tabs.TabLayout;

import callbacks.RefreshCallback;
import databinding.AnalysisTabBinding;
import tabs.TabMediator;
import tabs.TabSelectedListener;
import androidx.viewbinding.ViewBindings;

import net.gallatia.uk49s.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class AnalysisTabFragment extends Fragment {
    public static final int[] TAB_TITLES = new int[]{R.string.analysis_tab1, R.string.analysis_tab2, R.string.analysis_tab3, R.string.analysis_tab4};
    public AnalysisTabBinding binding;
    /**
     * Holds the page count, not an index; SwipeEdgeListener subtracts one to get the last
     * position.
     */
    public int lastPageIndex;
    public String currentTag;
    public Context context;
    public FragmentManager fragmentManager;
    public AppPrefs navState;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_analysis_tab, container, false);
        // id follows the lookup in progress, so the exception below names the first view that is
        // missing.
        int id = R.id.analysis_tab;
        TabLayout analysis_tab = (TabLayout) ViewBindings.findChildViewById(root, R.id.analysis_tab);
        if (analysis_tab != null) {
            id = R.id.analysis_viewpager;
            ViewPager2 pagerSecond = (ViewPager2) ViewBindings.findChildViewById(root, R.id.analysis_viewpager);
            if (pagerSecond != null) {
                LinearLayout rootLayout = (LinearLayout) root;
                binding = new AnalysisTabBinding(rootLayout, analysis_tab, pagerSecond, 0);

                // These are static references, so any reader of DrawState.pagerThird and tabsMain
                // sees the pager of the most recently created view.
                DrawState.pagerThird = pagerSecond;
                DrawState.tabsMain = binding.tabLayout;

                return rootLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        fragmentManager = getChildFragmentManager();

        if (binding != null) {
            AnalysisPagerAdapter adapter = new AnalysisPagerAdapter(0, this);
            ViewPager2 viewPager2 = binding.viewPager;
            viewPager2.setOffscreenPageLimit(1);
            viewPager2.setAdapter(adapter);
            // With the mode 0 adapter this is 4, so the last valid item is 3.
            lastPageIndex = adapter.pageCount;

            try {
                // 通过反射取ViewPager2内部的RecyclerView
                Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
                mRecyclerViewField.setAccessible(true);
                RecyclerView recyclerView = (RecyclerView) mRecyclerViewField.get(viewPager2);
                if (recyclerView != null) {
                    // Mode 0 makes the listener cast this fragment to AnalysisTabFragment and
                    // compare against lastPageIndex.
                    recyclerView.addOnItemTouchListener(new SwipeEdgeListener(0, this));
                }
            } catch (Exception e) {
                e.getMessage();
            }

            // The cast expects the tab strip to be the TabLayout's first child; value 2 is
            // LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers appear only between tabs.
            LinearLayout linearLayout = (LinearLayout) binding.tabLayout.getChildAt(0);
            linearLayout.setShowDividers(2);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.AnalysisGrey));
            // A 1x1 size gives a one-pixel-wide divider; the padding below shortens it at the top
            // and bottom.
            gradientDrawable.setSize(1, 1);
            linearLayout.setDividerDrawable(gradientDrawable);
            linearLayout.setDividerPadding((int) getResources().getDimension(R.dimen.AllMargin));
            new TabMediator(binding.tabLayout, viewPager2, new RefreshCallback(22, this)).attach();

            // Value 1 is TabLayout.MODE_FIXED, so the tabs share the width instead of scrolling.
            binding.tabLayout.setTabMode(1);
            binding.tabLayout.addOnTabSelectedListener(new TabSelectedListener(1, this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, but the reload happens only after the stored time for key 2
        // has expired, and the time is stored again first.
        if (navState.isLvExpired(2)) {
            navState.saveLvTime(2);
            restoreSelectedTab();
        }
    }

    @Override
    public final void onDestroyView() {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!fragments.isEmpty()) {
                FragmentManager fm = fragmentManager;
                fm.getClass();

                FragmentTransaction ft = fm.beginTransaction();
                // 遍历所有子Fragment
                for (Fragment fragment : fragments) {
                    fragment.toString();
                    ft.remove(fragment);
                }
                // commitAllowingStateLoss lets the removal go through even after the state has
                // been saved, where commit would throw.
                ft.commitAllowingStateLoss();
            }
        }

        // With the binding null, onViewCreated skips all pager and tab setup.
        if (binding != null) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        if (fragmentManager != null) {
            fragmentManager = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        BaseBundle args = getArguments();
        if (args != null)
            currentTag = args.getString("currentTag");
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // navState must be set here, before onResume dereferences it.
        navState = AppPrefs.getInstance();
    }

    public final void restoreSelectedTab() {
        navState.saveLvTime(2);
        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position, so this finds the page at currentTag's index in statsTabTitles; an unknown tag
        // gives "f-1", which matches no page.
        String fragmentTag = "f" + Arrays.asList(DrawState.statsTabTitles).indexOf(currentTag);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            String str = currentTag;
            str.getClass();
            int index;
            // Each case casts to the class that the mode 0 adapter places at that index, so the
            // order of this switch, of statsTabTitles and of the adapter must agree; any other
            // title gives -1 and nothing loads.
            switch (str) {
                case "HotCold":
                    index = 0;
                    break;
                case "OddEven":
                    index = 1;
                    break;
                case "Color":
                    index = 2;
                    break;
                case "Combinations":
                    index = 3;
                    break;
                default:
                    index = -1;
                    break;
            }

            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index == 3) {
                            ((CombinationFragment) fragment).loadData();
                        }
                    } else {
                        ((AnalysisColourFragment) fragment).loadData();
                    }
                } else {
                    ((OddEvenFragment) fragment).loadData();
                }
            } else {
                ((HotCoolFragment) fragment).loadData();
            }
        }
    }

}
