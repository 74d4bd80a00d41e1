// Stand-in for PhotoView (on JitPack only, not served here): an ImageView that shows its image, takes a zoom scale within its bounds and reports taps and drags to its listeners.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MINIMUM_SCALE = 1.0f;
    private static final float MAXIMUM_SCALE = 3.0f;

    private boolean zoomable = true;
    private float scale = MINIMUM_SCALE;
    private OnViewTapListener viewTapListener;
    private OnViewDragListener viewDragListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (viewDragListener != null) {
                    viewDragListener.onDrag(-distanceX, -distanceY);
                }
                return true;
            }
        });
    }

    /** Taps (single, confirmed) on the view go to this listener with their coordinates. */
    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** Each move of a drag goes to this listener with the distance moved since the last one. */
    public void setOnViewDragListener(OnViewDragListener listener) {
        this.viewDragListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** A view that can't zoom goes back to its minimum scale and keeps it. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScale(MINIMUM_SCALE);
        }
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the view's centre, to a scale kept between the minimum and the maximum. */
    public void setScale(float scale) {
        float target = zoomable ? Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale)) : MINIMUM_SCALE;
        this.scale = target;
        setScaleX(target);
        setScaleY(target);
    }
}
