/*
 * Turns coordinates into a LocationAddress holding a full address line and a short label. execute
 * asks getAddresses for a single Geocoder result, using the listener callback from API 33 and the
 * blocking call on the injected context below that. An IOException from that step switches to the
 * data source, whose response goes through LocationAddressMapper. Every other error becomes a
 * failed Result, while cancellation is rethrown.
 */
package com.fenlelia.messaging.core.location.data.usecase

import android.location.Address
import android.location.Geocoder
import android.os.Build

import com.fenlelia.messaging.core.location.data.datasource.LocationDatasource
import com.fenlelia.messaging.core.location.data.model.LocationAddress

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.withContext

/**
 * Converts a latitude + longitude pair into a readable [LocationAddress].
 *
 * Uses [Geocoder] (on-device) first.
 * Falls back to [LocationDatasource] when the Geocoder throws an [IOException].
 */
internal class GenerateLocationAddressUseCase(
        private val geoCoder: Geocoder,
        private val dataSource: LocationDatasource,
        private val context: CoroutineContext
) {

    /**
     * The suppression covers the deprecated synchronous getFromLocation overload used below API
     * 33.
     */
    @Suppress("DEPRECATION")
    private suspend fun getAddresses(latitude: Double, longitude: Double): List<Address> {
        // From API 33 the coroutine suspends until one of the listener callbacks resumes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return suspendCoroutine { continuation ->
                geoCoder.getFromLocation(
                        latitude,
                        longitude,
                        1,
                        object : Geocoder.GeocodeListener {
                            override fun onError(errorMessage: String?) {
                                // The error arrives as a plain Throwable that carries the message,
                                // not as an IOException. execute therefore returns it as a failure
                                // and does not try the data source.
                                continuation.resumeWith(
                                        Result.failure(Throwable(errorMessage))
                                )
                            }
                            override fun onGeocode(addresses: MutableList<Address>) {
                                continuation.resumeWith(Result.success(addresses))
                            }
                        }
                )
            }
        } else {
            // Here a null result becomes an empty list, which execute reports as "Address not
            // found".
            return withContext(context) { geoCoder.getFromLocation(latitude, longitude, 1) ?: emptyList() }
        }
    }

    suspend fun execute(latitude: Double, longitude: Double): Result<LocationAddress> =
            try {
                Result.success(
                        try {
                            val addresses = getAddresses(latitude, longitude)
                            // This non-local return skips the outer Result.success wrapping and
                            // returns the failure directly.
                            val address = addresses.firstOrNull() ?: return Result.failure(Exception("Address not found"))
                            // If there is no line at index 0, the !! throws a
                            // NullPointerException, and the outer catch turns it into a failure.
                            val addressLine = address.getAddressLine(0)!!
                            val street = address.thoroughfare ?: ""
                            val number =
                                    address.subThoroughfare?.let { number -> ", $number" }
                                            ?: ""
                            val name = address.featureName ?: ""
                            val country = address.countryName ?: ""
                            // The label is the first non-blank of street plus number, feature name
                            // and country. For example, "Main St" and "5" give "Main St, 5", and a
                            // number with no street gives ", 5", which still wins.
                            val nameStreet =
                                    listOf("$street$number", name, country).firstOrNull { it.isNotBlank() }
                                            ?: ""
                            LocationAddress(formattedAddress = addressLine, shortAddress = nameStreet)
                        } catch (e: IOException) {
                            // Coordinates are joined with a comma, so 52.5 and 13.4 become
                            // "52.5,13.4".
                            LocationAddressMapper.map(dataSource.getLocation("$latitude,$longitude"))
                        }
                )
            } catch (e: Throwable) {
                // Cancellation must propagate instead of being wrapped in a failure
                if (e is CancellationException) throw e
                Result.failure(e)
            }
}
