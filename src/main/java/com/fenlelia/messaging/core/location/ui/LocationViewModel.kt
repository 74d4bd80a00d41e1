package com.fenlelia.messaging.core.location.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlelia.messaging.core.location.data.model.LocationAddress
import com.fenlelia.messaging.core.location.data.usecase.FetchPlaceUseCase
import com.fenlelia.messaging.core.location.data.usecase.GenerateLocationAddressUseCase
import com.fenlelia.messaging.core.location.data.usecase.GetLocationAutocompletePredictions
import com.fenlelia.messaging.core.location.ui.model.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * [LocationViewModel] handles the flow of the location field: autocomplete search,
 * place lookup and sending a location.
 *
 * @property locationAutocompleteDelayTimeBetweenLettersInMilliseconds Configurable delay
 * applied before querying the autocomplete results of a search query.
 * @property generateLocationAddressUseCase Use case for generate [LocationAddress]
 * information from coordinates information.
 * @property fetchPlaceUseCase Use case for fetch [Place] value from a place id
 * and an [AutocompleteSessionToken].
 * @property getLocationAutocompletePredictions Use case for generate [AutocompletePrediction]
 * data list from a [AutocompleteSessionToken].
 */
internal class LocationViewModel(
    private val locationAutocompleteDelayTimeBetweenLettersInMilliseconds: Long,
    private val generateLocationAddressUseCase: GenerateLocationAddressUseCase,
    private val fetchPlaceUseCase: FetchPlaceUseCase,
    private val getLocationAutocompletePredictions: GetLocationAutocompletePredictions,
) : ViewModel() {
    /**
     * This variable store the search bar listener job to unlock
     * the autocompletePredictionsListState listener.
     */
    private var updateSuggestionsJob: Job? = null

    /**
     * Autocomplete list for map.
     */
    private val autocompletePredictionsListState =
        MutableStateFlow<List<AutocompletePrediction>>(
            emptyList(),
        )

    /**
     * Location information.
     */
    private var locationAddress: LocationAddress? = null

    /**
     * Autocomplete session token variable.
     */
    private var sessionToken: AutocompleteSessionToken? = null

    /**
     * Channel of location events.
     */
    private val _events = Channel<LocationEvent>(Channel.UNLIMITED)

    /**
     * Location events exposed as a flow.
     */
    val events: Flow<LocationEvent> = _events.receiveAsFlow()

    /**
     * Autocomplete predictions list exposed to the UI.
     */
    val state = autocompletePredictionsListState

    /**
     * Generate a bigger bounds for autocomplete/geocode query.
     *
     * @param currentPosition Given latLng position is the latitude/longitude pair to display.
     */
    private fun latLngBoundsForCurrentLocation(currentPosition: LatLng): LatLngBounds {
        /**
         * Latitude/Longitude pair representing top right.
         */
        val topRight =
            LatLng(
                /* latitude = */ currentPosition.latitude.plus(1.0),
                /* longitude = */ currentPosition.longitude.plus(1.0),
            )

        /**
         * Latitude/Longitude pair representing bottom left.
         */
        val bottomLeft =
            LatLng(
                /* latitude = */ currentPosition.latitude.minus(1.0),
                /* longitude = */ currentPosition.longitude.minus(1.0),
            )

        /**
         * Latitude/Longitude bounds that represent a box in geographic coordinates.
         */
        return LatLngBounds.builder()
            .include(topRight)
            .include(bottomLeft)
            .build()
    }

    /**
     * This function handles the change of changes of the AutocompletePrediction results.
     * Forwarding the list of locations captured to UI.
     *
     * @param query       Search query typed by the user.
     * @param position    User in-app current position.
     */
    fun onSearchInputChanged(
        query: String,
        position: LatLng?,
    ) {
        /* ensure user location data is available to set query bounds */
        position?.let { location ->
            /* generate LatLng bounds for current location */
            val bounds = latLngBoundsForCurrentLocation(location)
            /* launch top level autocomplete search job/coroutine */
            updateSuggestionsJob?.cancel()
            // Each keystroke cancels the pending search and starts a new one, so only a query left
            // unchanged for the configured delay is sent. The bounds span one degree either way
            // around the position, so (40.0, -3.0) gives latitude 39.0 to 41.0 and longitude -4.0
            // to -2.0. With a null position nothing is cancelled or launched, and any pending
            // search still runs.
            updateSuggestionsJob =
                viewModelScope.launch {
                    delay(locationAutocompleteDelayTimeBetweenLettersInMilliseconds)
                    /* initialize token */
                    if (sessionToken == null) {
                        // One token is reused by every search until a place is fetched, which
                        // clears it. The searches and that fetch then form a single session.
                        sessionToken = AutocompleteSessionToken.newInstance()
                    }
                    /* search locations matching search query */
                    val result =
                        getLocationAutocompletePredictions.execute(
                            query = query,
                            bounds = bounds,
                            token = sessionToken!!,
                        )

                    if (result.isSuccess) {
                        val response = result.getOrNull()
                        /* update list of locations and add map content to map screen */
                        autocompletePredictionsListState.value = response!!
                        Timber.tag("LocationViewModel").d("getLocationAutocompletePredictions new list: %s", response)
                    }

                    // On failure the list is emptied, so suggestions for an earlier query are not
                    // left on screen.
                    if (result.isFailure) {
                        autocompletePredictionsListState.value = listOf()
                        Timber.tag("LocationViewModel").d("getLocationAutocompletePredictions failed: %s", result.exceptionOrNull()?.message)
                    }
                }
        }
    }

    /**
     * Submits captured [locationAddress] and provided [latLng] of a place.
     *
     * @param latLng Coordinates of the place.
     */
    fun onSendLocation(latLng: LatLng?) {
        viewModelScope.launch {
            // Holds whichever address was stored last, by a place fetch or by reverse geocoding.
            // Sending fails with LocationError if no address is stored or no coordinates are
            // given.
            val address = locationAddress
            if (address != null && latLng != null) {
                // The channel is unlimited, so send never suspends. Each event is buffered until
                // collected and reaches a single collector.
                _events.send(
                    LocationEvent.SendLocation(
                        Location(
                            name = address.shortAddress,
                            address = address.formattedAddress,
                            latLng = latLng,
                        ),
                    ),
                )
            } else {
                _events.send(
                    LocationEvent.LocationError,
                )
            }
        }
    }

    /**
     * Fetch a [Place] metadata for update a map current position.
     *
     * @param placeId Captured placeId from a AutocompletePrediction element.
     */
    fun onShowLocationAutocompleteItemInMap(placeId: String) {
        // With no search since the last fetch there is no token, and the tap is ignored. The token
        // is captured here, so clearing it later does not affect this fetch.
        val localSessionToken = sessionToken
        if (localSessionToken == null) return

        viewModelScope.launch {
            val result = fetchPlaceUseCase.execute(placeId, localSessionToken)
            if (result.isSuccess) {
                val response = result.getOrNull()
                // The address is stored even when the place has no coordinates. A missing address
                // or name becomes an empty string.
                locationAddress =
                    LocationAddress(
                        formattedAddress = response!!.formattedAddress.orEmpty(),
                        shortAddress = response.displayName.orEmpty(),
                    )
                // The map is moved only when the place has coordinates.
                response.location?.let {
                    _events.send(
                        LocationEvent.UpdatePlace(
                            it,
                            response.displayName.orEmpty(),
                        ),
                    )
                }
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                Timber.tag("MESSAGING_TAG").e(error, "Place not found")
            }
            // Cleared on success and on failure, so the next search opens a new session. A further
            // tap before another search is ignored.
            sessionToken = null
        }
    }

    /**
     * Return address information of a specified location based on its coordinates.
     *
     * @param latitude Captured latitude of the shown location.
     * @param longitude Captured longitude of the shown location.
     */
    fun onShowLocationInfoInBubble(
        latitude: Double,
        longitude: Double,
    ) {
        viewModelScope.launch {
            val result = generateLocationAddressUseCase.execute(latitude, longitude)

            // The fetched address replaces any place address and is what a later send uses.
            if (result.isSuccess) {
                val address = result.getOrNull()
                locationAddress = address

                _events.send(
                    LocationEvent.ShowLocationAddress(
                        locationAddress = address!!,
                    ),
                )
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                // Clearing prevents a later send from using an address for a different point; that
                // send reports LocationError instead.
                locationAddress = null
                _events.send(
                    LocationEvent.LocationInfoError,
                )
                Timber.tag("MESSAGING_TAG").e(error, "locationInfoError")
            }
        }
    }
}
