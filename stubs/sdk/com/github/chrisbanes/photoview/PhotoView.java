// Stand-in for PhotoView (on JitPack only, not served here): an ImageView that shows its image and takes a zoom scale within its bounds.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MINIMUM_SCALE = 1.0f;
    private static final float MAXIMUM_SCALE = 3.0f;

    private boolean zoomable = true;
    private float scale = MINIMUM_SCALE;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
