/*
 * Loads a place by id through PlacesRepository within an autocomplete session, returning it as a
 * successful Result and any error other than cancellation as a failed one.
 */
package location

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import java.util.concurrent.CancellationException
import places.PlacesRepository

internal class PlaceFetcher(private val dataSource: PlacesRepository) {
    suspend fun fetchPlace(placeId: String, sessionToken: AutocompleteSessionToken): Result<Place> = try {
        Result.success(dataSource.getPlace(placeId, sessionToken))
    } catch (e: Throwable) {
        // Cancellation must reach the caller instead of being wrapped in a failure
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
