/*
 * A map marker that takes its icon and a bubble info window at construction, and whose u override
 * returns true for every touch event.
 */
package pt.soldatro.soldatro.adview.sections.location

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow
import pt.soldatro.core.R

class LocationSectionCustomMarker(mapView: MapView?, context: Context?, icon: Drawable?) :
    Marker(mapView) {

    /**
     * The icon may be null when the creating fragment had no context.
     */
    init {
        U(icon)
        G(BasicInfoWindow(R.layout.bonuspack_bubble, mapView))
    }

    // Consumes the touch so the marker does not react to it
    override fun u(
        event: MotionEvent?,
        mapView: MapView?
    ): Boolean {
        return true
    }
}
