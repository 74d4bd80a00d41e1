/*
 * Turns a coordinate pair into a LocationAddress wrapped in a Result. reverseGeocode asks the
 * platform Geocoder for at most one address. On Android 13 and later it uses the listener API, and
 * on older versions it makes the blocking call on the injected coroutine context. It falls back to
 * PlacesRepository only when that lookup throws IOException. Any other error, including a listener
 * onError, becomes a failed Result, while cancellation is rethrown.
 */
package location

import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.fenlelia.messaging.core.location.data.model.LocationAddress
import com.fenlelia.messaging.core.location.data.usecase.LocationAddressMapper
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import places.PlacesRepository

@Suppress("TooGenericExceptionCaught")
internal class AddressGeocoder(
    private val geoCoder: Geocoder,
    private val dataSource: PlacesRepository,
    private val context: CoroutineContext
) {
    private suspend fun fetchAddresses(latitude: Double, longitude: Double): List<Address> {
        // On older versions the blocking overload runs on the injected context rather than on the
        // caller's thread, and a null result is turned into an empty list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            suspendCoroutine { continuation ->
                @Suppress("DEPRECATION")
                geoCoder.getFromLocation(latitude, longitude, 1, GeocodeCallback(continuation))
            }
        } else withContext(context) { geoCoder.getFromLocation(latitude, longitude, 1) ?: emptyList() }
    }

    suspend fun reverseGeocode(latitude: Double, longitude: Double): Result<LocationAddress> {
        return try {
            val addresses = try {
                fetchAddresses(latitude, longitude)
            } catch (e: IOException) { null }
            // When the platform geocoder fails, the address is resolved through the data source
            val locationAddress = if (addresses == null) {
                // The fallback query is the coordinates joined by a comma, so 48.85 and 2.35 are
                // sent as "48.85,2.35".
                val addressText = "$latitude,$longitude"
                val addressDto = dataSource.getLocationAddress(addressText)
                LocationAddressMapper.map(addressDto)
            } else {
                // An empty list, for example from a null result before Android 13, does not reach
                // the fallback and returns this failure instead.
                val address = (addresses.firstOrNull() ?: return Result.failure(Exception("Address not found")))
                // The title is the first non-blank value among the street with an optional ",
                // number", the feature name and the country; thoroughfare "Main St" with
                // subThoroughfare "12" gives "Main St, 12", and with both null it moves on to
                // featureName.
                val title = with(address) {
                    listOf("${thoroughfare?: ""}${subThoroughfare?.run { ", $this" } ?: ""}", featureName?:"", countryName.orEmpty())
                        .firstOrNull(String::isNotBlank) ?: ""
                }
                LocationAddress(address.getAddressLine(0), title)
            }
            Result.success(locationAddress)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    /**
     * Bridges the geocoder listener to the suspended coroutine by resuming it with the list, or
     * with a Throwable that carries the error message.
     */
    private class GeocodeCallback(private val continuation: Continuation<List<Address>>) : Geocoder.GeocodeListener {
        override fun onError(errorMessage: String?) {
            continuation.resumeWithException(Throwable(errorMessage))
        }

        override fun onGeocode(addresses: MutableList<Address>) {
            continuation.resume(addresses)
        }
    }
}
