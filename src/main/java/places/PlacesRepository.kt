/*
 * Builds Places SDK requests for autocomplete search and place details and hands them to the
 * injected fetcher. It also resolves a coordinate string to an address through the location API
 * and maps that result to a DTO. Passing the same session token to searchPredictions and then
 * getPlace groups a search and its chosen place into one autocomplete session. The API key is only
 * used by the address lookup.
 */
package places

import com.fenlelia.messaging.core.location.data.datasource.dto.LocationAddressDTO
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.fenlelia.messaging.core.location.data.LocationAddressDTOMapper as LocationApiResultMapper

class PlacesRepository(
    private val apiKey: String?,
    locationApiRest: AdStateRepository,
    placesDatasource: CategoryFetcher
) {

    private val locationApiRest = locationApiRest
    private val placesDatasource: CategoryFetcher = placesDatasource

    suspend fun getPlace(placeId: String?, autocompleteToken: AutocompleteSessionToken?): Place {
        // Only the address, display name and coordinates are requested, so other fields on the
        // returned Place are left unset.
        val request = FetchPlaceRequest.builder(placeId, listOf(Place.Field.FORMATTED_ADDRESS, Place.Field.DISPLAY_NAME, Place.Field.LOCATION))
            .setSessionToken(autocompleteToken)
            .build()
        return placesDatasource.fetchPlace(request).getPlace()
    }

    suspend fun searchPredictions(query: String?, bounds: LatLngBounds?, autocompleteToken: AutocompleteSessionToken?): List<AutocompletePrediction> {
        if (bounds == null) return emptyList()
        // The rectangle only biases ranking, so predictions outside it can still be returned.
        val rectBounds = RectangularBounds.newInstance(
                LatLng(bounds.southwest.latitude, bounds.southwest.longitude),
                LatLng(bounds.northeast.latitude, bounds.northeast.longitude)
            )
        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationBias(rectBounds)
            .setSessionToken(autocompleteToken)
            .setQuery(query)
            .build()
        return placesDatasource.findAutocompletePredictions(request).autocompletePredictions
    }

    /**
     * A missing API key throws IllegalStateException before any network call is made.
     */
    suspend fun getLocationAddress(latlngString: String?): LocationAddressDTO =
         LocationApiResultMapper.map(locationApiRest.fetchLocation(latlngString, apiKey ?: throw IllegalStateException()))


}
