/*
 * Looks up a place name with the platform Geocoder, using the Portuguese locale and limiting
 * results to a box around Portugal. Constructing the object starts the lookup at once on a new
 * thread. The completion receives the first match's coordinates, or null when there is no match or
 * the geocoder throws, and it runs on that background thread, not the caller's.
 */
package pt.soldatro.core.location

import android.content.Context
import android.location.Geocoder
import java.util.Locale
import kotlin.concurrent.thread
import pt.soldatro.core.models.ModelAdCoordinates

class GeoLocationLookupOperation(
    context: Context,
    private val lookupString: String,
    private val completion: (ModelAdCoordinates?) -> Unit
) {


    companion object {
        // Corners of a bounding box around Portugal, islands included
        private val southWestBound = ModelAdCoordinates(32.2895, -31.4647999)
        private val northEastBound = ModelAdCoordinates(42.1543111, -6.189159200000001)
        private val portugueseLocale = Locale("pt", "PT")
    }

    private val geocoder: Geocoder = Geocoder(context, portugueseLocale)

    /**
     * Each call to execute starts another thread and leads to another completion call.
     */
    init {
        execute()
    }

    fun execute() {
        thread {
            val result = try {
                geocoder.getFromLocationName(lookupString, 1, southWestBound.lat, southWestBound.lon, northEastBound.lat, northEastBound.lon)
            } catch (e: Exception) {
                null
            }
            completion(result?.let { it.firstOrNull()?.let { ModelAdCoordinates(it.latitude, it.longitude) } })
        }
    }
}
