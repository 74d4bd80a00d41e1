/*
 * Suspending abstraction over two Places SDK calls, autocomplete prediction search and place
 * detail fetch, which take and return the SDK's own request and response types.
 */
package places

import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

interface CategoryFetcher {
    suspend fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest):
        FindAutocompletePredictionsResponse
    suspend fun fetchPlace(request: FetchPlaceRequest): FetchPlaceResponse
}
