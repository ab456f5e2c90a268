package touch;

import android.view.MotionEvent;
import android.view.View;

import com.ortiz.touchview.TouchImageView;

import app.analysis.ChartFragment;
import app.analysis.DrawState;

/** Touch listener of the app; kind 1: a chart page's image, where a zoomed chart keeps the main pager from swiping. */
public final class ChartTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public ChartTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1:
                ChartFragment fragment = (ChartFragment) owner;
                fragment.zoom = ((TouchImageView) view).getCurrentZoom();
                DrawState.setPagerInputEnabled(fragment.zoom == 1);
                break;
        }
        // The image view still handles the touch itself.
        return false;
    }
}
