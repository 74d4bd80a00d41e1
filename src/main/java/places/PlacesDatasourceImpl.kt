/*
 * Implements the fetcher by calling a nullable PlacesClient and turning its Task callbacks into
 * suspending calls. Each method suspends until the task's success listener resumes with the
 * response or its failure listener resumes with the exception. When no client was supplied, both
 * methods throw the same stored exception instead of making a request.
 */
package places

import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PlacesDatasourceImpl(
    private val client: PlacesClient?
) : CategoryFetcher {

    /**
     * A single instance is created with the datasource and thrown again on every call without a
     * client, so its stack trace points at construction rather than at the failing call.
     */
    private val noClientException = Exception("No places client provided")

    override suspend fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest):
        FindAutocompletePredictionsResponse = client?.run {
        suspendCoroutine { continuation ->
            findAutocompletePredictions(request).addOnSuccessListener {
                continuation.resume(it)
            }.addOnFailureListener {
                continuation.resumeWithException(it)
            }
        }
    } ?: throw noClientException

    override suspend fun fetchPlace(request: FetchPlaceRequest): FetchPlaceResponse =
        client?.run {
            suspendCoroutine { continuation ->
                fetchPlace(request).addOnSuccessListener {
                    continuation.resume(it)
                }.addOnFailureListener {
                        continuation.resumeWithException(it)
                    }
            }
        } ?: throw noClientException
}
