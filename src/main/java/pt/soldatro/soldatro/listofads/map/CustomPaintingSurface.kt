/*
 * One gesture is a down, then moves, then an up. The down clears any earlier drawing. Each touch
 * point goes both into the Path that onDraw strokes and into a list of screen points. The up
 * closes the path and projects the list through the attached map. If attachToMap hasn't been
 * called before the finger lifts, the shape is drawn but never reported, and a null listener drops
 * it too.
 */
package pt.soldatro.soldatro.listofads.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import pt.soldatro.soldatro.listofads.PolylineDrawingListener

/**
 * Transparent surface over the map on which the user draws an area with a finger. When the finger
 * lifts, the drawn screen points are turned into map coordinates and handed to the listener.
 */
class CustomPaintingSurface @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var mapView: MapView? = null
    private var listener: PolylineDrawingListener? = null
    private val path = Path()
    /**
     * Kept in screen pixels apart from the path, because the projection needs the individual
     * points.
     */
    private val points = mutableListOf<Pair<Float, Float>>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    fun attachToMap(mapView: MapView) {
        this.mapView = mapView
    }

    fun setListener(listener: PolylineDrawingListener?) {
        this.listener = listener
    }

    fun clear() {
        path.reset()
        points.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any other action, such as a cancel, returns false and leaves the drawing on screen
        // without reporting it.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // clear also invalidates, so the old shape disappears as soon as a new one starts.
                clear()
                path.moveTo(event.x, event.y)
                points.add(event.x to event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                points.add(event.x to event.y)
            }
            MotionEvent.ACTION_UP -> {
                // close joins the last point back to the first, so the stroke on screen is a
                // closed area.
                path.close()
                val projection = mapView?.projection
                if (projection != null) {
                    // Coordinates are truncated to whole pixels for fromPixels.
                    val geoPoints = points.map { (x, y) ->
                        projection.fromPixels(x.toInt(), y.toInt()) as GeoPoint
                    }
                    listener?.stoppedDrawingPolyline(geoPoints)
                }
            }
            else -> return false
        }
        // Every handled event redraws, so the stroke follows the finger.
        invalidate()
        return true
    }
}
