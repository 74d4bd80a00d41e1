/*
 * Places marker dots with latitude and longitude both linear, one dp being 360 / (256 · 2^zoom)
 * degrees, whereas Google Maps projects latitude by Mercator; a drag pans it, but it has no pinch
 * zoom or fling.
 */
package host;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * What the map stand-in ({@link MapRenderer}) shows in place of the device's map tiles: one solid
 * map-like colour with a dot for each marker. Dragging it pans the camera: move-started at the
 * first move, idle when the finger lifts.
 */
public class MapSurface extends View {

    private final MapRenderer renderer;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean moving;

    MapSurface(Context context, MapRenderer renderer) {
        super(context);
        this.renderer = renderer;
        setBackgroundColor(Color.rgb(200, 225, 190));
        markerPaint.setColor(Color.rgb(200, 40, 40));
        renderer.drawOn(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraPosition camera = renderer.camera();
        float density = getResources().getDisplayMetrics().density;
        double degrees = 360 / (256 * Math.pow(2, camera.zoom));
        for (MarkerOptions marker : renderer.markers) {
            float x = getWidth() / 2f + (float) ((marker.getPosition().longitude - camera.target.longitude) / degrees) * density;
            float y = getHeight() / 2f - (float) ((marker.getPosition().latitude - camera.target.latitude) / degrees) * density;
            canvas.drawCircle(x, y, 8 * density, markerPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float density = getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moving) {
                    moving = true;
                    renderer.startMove(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                }
                renderer.drag((event.getX() - lastX) / density, (event.getY() - lastY) / density);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) renderer.idle();
                moving = false;
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
