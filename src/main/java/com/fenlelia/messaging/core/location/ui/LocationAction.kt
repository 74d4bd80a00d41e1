/*
 * Closed set of location actions, so a when over them needs no else branch.
 */
package com.fenlelia.messaging.core.location.ui

import com.fenlelia.messaging.core.location.data.model.LocationAddress
import com.fenlelia.messaging.core.location.ui.model.Location
import com.google.android.gms.maps.model.LatLng

internal sealed interface LocationAction {
    /**
     * Pairs place coordinates with a name.
     */
    data class UpdatePlace(val placeLatLng: LatLng, val placeName: String) : LocationAction
    data class ShowLocationAddress(val locationAddress: LocationAddress) : LocationAction
    /**
     * Actions that carry no data are single shared objects.
     */
    object ClearLocationAddress : LocationAction
    object NoLocation : LocationAction
    data class SendLocation(val location: Location) : LocationAction
}
