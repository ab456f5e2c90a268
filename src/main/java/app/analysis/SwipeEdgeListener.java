/*
 * Watches touches on a nested ViewPager2's RecyclerView and sets DrawState.setPagerInputEnabled
 * accordingly. A touch starts with input off, and a mostly vertical move keeps it off. A
 * horizontal move turns it on only when the inner pager is already at the end it is moving toward,
 * and lifting the finger turns it back on. Mode 0 reads page state from an AnalysisTabFragment,
 * any other mode from a ChartTabFragment.
 */
package app.analysis;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

// 处理ViewPager2滑动
public final class SwipeEdgeListener implements RecyclerView.OnItemTouchListener {
    /**
     * The down position of the current gesture, truncated to whole pixels; each move is measured
     * from it.
     */
    public int startX = 0, startY = 0;
    public final Fragment fragment;
    public final int mode; // 0: AnalysisTabFragment, 其他: ChartTabFragment

    public SwipeEdgeListener(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        DrawState instance = DrawState.getInstance();

        if (mode == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    instance.getClass();
                    DrawState.setPagerInputEnabled(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    boolean toLeft = event.getX() < startX;

                    // Positive when the finger has travelled further vertically than horizontally;
                    // for example, from (100,100) to (110,140) gives 40 - 10 = 30.
                    if (Math.abs(startY - event.getY()) - Math.abs(startX - event.getX()) > 0.0f) {
                        instance.getClass();
                        DrawState.setPagerInputEnabled(false);
                    } else {
                        AnalysisTabFragment tabFragment = (AnalysisTabFragment) fragment;
                        boolean isEdge;
                        // isEdge is true when the pager is away from the end page in the direction
                        // of the move; with 4 pages on item 3, a leftward move gives 3 != 3 =
                        // false, so input is enabled.
                        if (toLeft) {
                            instance = DrawState.getInstance();
                            isEdge = tabFragment.binding.viewPager.getCurrentItem() != tabFragment.lastPageIndex - 1;
                        } else {
                            // For a rightward move, input is enabled only on item 0.
                            isEdge = tabFragment.binding.viewPager.getCurrentItem() != 0;
                        }
                        instance.getClass();
                        DrawState.setPagerInputEnabled(!isEdge);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // 滑完了启用
                    instance.getClass();
                    DrawState.setPagerInputEnabled(true);
                    break;
            }
        } else {
            // The same steps as mode 0, using ChartTabFragment.pageCount as the page count.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    instance.getClass();
                    DrawState.setPagerInputEnabled(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    boolean toLeft = event.getX() < startX;

                    if (Math.abs(startY - event.getY()) - Math.abs(startX - event.getX()) > 0.0f) {
                        instance.getClass();
                        DrawState.setPagerInputEnabled(false);
                    } else {
                        ChartTabFragment chartFragment = (ChartTabFragment) fragment;
                        boolean isEdge;
                        if (toLeft) {
                            instance = DrawState.getInstance();
                            isEdge = chartFragment.binding.viewPager.getCurrentItem() != chartFragment.pageCount - 1;
                        } else {
                            isEdge = chartFragment.binding.viewPager.getCurrentItem() != 0;
                        }
                        instance.getClass();
                        DrawState.setPagerInputEnabled(!isEdge);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // 滑完了启用
                    instance.getClass();
                    DrawState.setPagerInputEnabled(true);
                    break;
            }
        }
        // Returning false never claims the gesture, so the RecyclerView handles it as usual and
        // onTouchEvent below is not called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
