/*
 * Hands an osmdroid overlay one fixed Paint: a() always returns the constructor's Paint, and b()
 * always returns null whatever its arguments.
 */
package app.overlay;

import android.graphics.Paint;

import org.osmdroid.views.overlay.i_2;

public class OverlayPaintProvider implements i_2 {

    private final Paint paint;

    public OverlayPaintProvider(Paint paint) {
        this.paint = paint;
    }

    @Override
    public Paint a() {
        return paint;
    }

    @Override
    public Paint b(int index, float x0, float y0, float x1, float y1) {
        return null;
    }
}
