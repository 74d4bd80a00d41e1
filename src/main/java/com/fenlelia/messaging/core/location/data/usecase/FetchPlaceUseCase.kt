/*
 * Fetches a place by id and session token from LocationDatasource and returns it wrapped in a
 * Result. Any thrown error other than cancellation becomes a failure value instead of escaping the
 * caller.
 */
package com.fenlelia.messaging.core.location.data.usecase

import com.fenlelia.messaging.core.location.data.datasource.LocationDatasource
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

import java.util.concurrent.CancellationException

internal class FetchPlaceUseCase(private val dataSource: LocationDatasource) {

    /**
     * The session token is passed unchanged to the data source's fetch.
     */
    suspend fun execute(
        placeId: String,
        sessionToken: AutocompleteSessionToken
    ): Result<Place> = try {
        Result.success(dataSource.fetchPlace(placeId, sessionToken))
    } catch (e: Throwable) {
        // Cancellation must propagate instead of being wrapped in a failure
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
