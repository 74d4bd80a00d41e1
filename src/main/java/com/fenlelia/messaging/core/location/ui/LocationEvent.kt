/*
 * One-off signals LocationActivity takes from its view model: finish with a location, move to a
 * place, show an address, or show one of two errors.
 */
package com.fenlelia.messaging.core.location.ui

import com.fenlelia.messaging.core.location.data.model.LocationAddress
import com.fenlelia.messaging.core.location.ui.model.Location
import com.google.android.gms.maps.model.LatLng

sealed interface LocationEvent {
    data class SendLocation(val location: Location) : LocationEvent
    data class UpdatePlace(val placeLatLng: LatLng, val placeName: String) : LocationEvent
    data class ShowLocationAddress(val locationAddress: LocationAddress) : LocationEvent
    object LocationInfoError : LocationEvent
    object LocationError : LocationEvent
}
