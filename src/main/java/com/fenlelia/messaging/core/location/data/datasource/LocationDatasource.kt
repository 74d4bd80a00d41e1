/*
 * Gathers the location lookups behind one class. Place details and autocomplete predictions go
 * through PlacesDatasource, and both attach the caller's session token. Reverse geocoding of a
 * coordinate string goes through the REST interface and is mapped by LocationAddressDTOMapper.
 */
package com.fenlelia.messaging.core.location.data.datasource

import com.fenlelia.messaging.core.location.data.LocationAddressDTOMapper
import com.fenlelia.messaging.core.location.data.datasource.dto.LocationAddressDTO
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest

internal class LocationDatasource(
    private val googleApiKey: String?,
    private val locationApiRest: LocationApiRest,
    private val placesDatasource: PlacesDatasource
) {
    suspend fun fetchPlace(placeId: String, sessionToken: AutocompleteSessionToken): Place {
        // Only these three fields are requested for the returned Place.
        val fields = listOf(Place.Field.FORMATTED_ADDRESS, Place.Field.DISPLAY_NAME, Place.Field.LOCATION)
        val fetchPlaceRequest = FetchPlaceRequest.builder(placeId, fields).setSessionToken(sessionToken).build()
        return placesDatasource.fetchPlace(fetchPlaceRequest).place
    }

    suspend fun getAutoCompletePredictions(
        query: String,
        latLngBounds: LatLngBounds?,
        token: AutocompleteSessionToken
    ): List<AutocompletePrediction> {
        // Without bounds, no request is made and an empty list is returned instead of an unbiased
        // search.
        if (latLngBounds == null) return emptyList()
        // The corners are copied into RectangularBounds and used only as a location bias, so
        // predictions outside the box can still appear.
        val rectangularBounds = RectangularBounds.newInstance(
            LatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude),
            LatLng(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude)
        )
        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationBias(rectangularBounds)
            .setSessionToken(token)
            .setQuery(query)
            .build()
        return placesDatasource.findAutocompletePredictions(request).autocompletePredictions
    }

    suspend fun getLocation(latlng: String): LocationAddressDTO {
        // A missing key fails before any network call, while the mapper's errors for empty results
        // propagate unchanged.
        val googleApiKey = googleApiKey ?: throw IllegalStateException()
        return LocationAddressDTOMapper.map(locationApiRest.getLocation(latlng, googleApiKey))
    }
}
