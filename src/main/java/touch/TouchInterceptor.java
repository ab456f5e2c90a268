package touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** Thin adapter: RecyclerView.OnItemTouchListener under the names the app implements. */
public interface TouchInterceptor extends RecyclerView.OnItemTouchListener {
    boolean onTouchSwipe(MotionEvent event);

    void onTouchIdle(MotionEvent event);

    void onTouchReset();

    @Override
    default boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return onTouchSwipe(event);
    }

    @Override
    default void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        onTouchIdle(event);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        onTouchReset();
    }
}
