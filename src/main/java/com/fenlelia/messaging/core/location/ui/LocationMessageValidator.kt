/*
 * Decides whether a message can be opened as a map location, before the click listener builds its
 * map intent.
 */
package com.fenlelia.messaging.core.location.ui

import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.location.data.usecase.LatLngUtil

internal class LocationMessageValidator(
    private val latLngUtil: LatLngUtil,
) {
    fun isValid(message: Message): Boolean {
        // The type must be LOCATION, coordinates must be extractable, and name and address
        // attributes must be present; a missing attribute map rejects the message.
        return message.type == "LOCATION" &&
            latLngUtil.extractGoogleMapsLatLng(message).isNotNull() &&
            message.typeAttributes?.get("name").isNotNull() &&
            message.typeAttributes?.get("address").isNotNull()
    }
}
