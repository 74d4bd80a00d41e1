/*
 * Adapts the callback-based Places client to suspend functions. Each call fails at once when no
 * client was supplied. Otherwise it sends the request and suspends until the returned task's
 * success listener resumes with the response or its failure listener resumes with the error.
 */
package com.fenlelia.messaging.core.location.data.datasource

import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class GooglePlacesDatasource(private val placesClient: PlacesClient?) : PlacesDatasource {

    /**
     * A single exception instance is created per datasource and thrown again on every call made
     * without a client.
     */
    private val placesClientException = Exception("No places client provided")

    override suspend fun fetchPlace(request: FetchPlaceRequest): FetchPlaceResponse {
        // After this elvis check, placesClient is smart-cast to non-null, so the lambda below can
        // call it directly.
        placesClient ?: throw placesClientException
        return suspendCoroutine { cont ->
            placesClient.fetchPlace(request)
                .addOnSuccessListener { task -> cont.resume(task) }
                .addOnFailureListener { cont.resumeWithException(it) }
        }
    }

    override suspend fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse {
        placesClient ?: throw placesClientException
        return suspendCoroutine { cont ->
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { task -> cont.resume(task) }
                .addOnFailureListener { cont.resumeWithException(it) }
        }
    }
}
