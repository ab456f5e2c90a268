package app.analysis;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The fragment constructor always gives four pages and keeps `count` as mode. The
 * manager/lifecycle constructor gives five pages with mode 2.
 */
public final class AnalysisPagerAdapter extends FragmentStateAdapter {
    public final int pageCount;
    public final int mode;

    public AnalysisPagerAdapter(int count, Fragment fragment) {
        super(fragment);
        this.mode = count;
        this.pageCount = (count != 1) ? 4 : 4; // 0和1都是4页
    }

    public AnalysisPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.mode = 2;
        this.pageCount = 5;
    }

    @Override
    public final int a() {
        return pageCount;
    }

}
