/*
 * Suspend-based contract for the two Places requests that LocationDatasource makes.
 * GooglePlacesDatasource implements it by wrapping the tasks of a PlacesClient.
 */
package com.fenlelia.messaging.core.location.data.datasource

import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

internal interface PlacesDatasource {
    suspend fun fetchPlace(request: FetchPlaceRequest): FetchPlaceResponse
    suspend fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse
}
