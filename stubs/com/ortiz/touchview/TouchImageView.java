package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for TouchImageView (com.ortiz.touchview): an image view holding a zoom, changed by
 * pinching (1 to 3), and drawing its image scaled by it. A listener set with setOnTouchListener
 * is called after the pinch is handled.
 */
public class TouchImageView extends AppCompatImageView {
    private float currentZoom = 1;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(Math.max(1, Math.min(3, currentZoom * detector.getScaleFactor())));
                return true;
            }
        });
        super.setOnTouchListener((view, event) -> {
            scaleDetector.onTouchEvent(event);
            if (userTouchListener != null) userTouchListener.onTouch(view, event);
            return true;
        });
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    public void setZoom(float zoom) {
        currentZoom = zoom;
        invalidate();
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(currentZoom, currentZoom, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
