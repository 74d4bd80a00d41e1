/*
 * Wraps the data source's autocomplete lookup in a Result, so a failed query becomes a failure
 * value instead of an exception.
 */
package com.fenlelia.messaging.core.location.data.usecase

import com.fenlelia.messaging.core.location.data.datasource.LocationDatasource
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import java.util.concurrent.CancellationException

internal class GetLocationAutocompletePredictions(private val dataSource: LocationDatasource) {
    suspend fun execute(
        query: String,
        bounds: LatLngBounds?,
        token: AutocompleteSessionToken,
    ): Result<List<AutocompletePrediction>> = try {
        Result.success(dataSource.getAutoCompletePredictions(query, bounds, token))
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops.
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
