package com.fenlelia.messaging.core.location.data.usecase

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.google.android.gms.maps.model.LatLng

/**
 * Reads the place out of a location message: from its attributes, or from a maps link in its text.
 */
interface LatLngUtil {
    fun extractGoogleMapsLatLng(message: Message): LatLng?

    fun extractGoogleMapsLatLng(message: String): LatLng?

    fun extractAddressFromMessage(message: Message?): String?

    fun extractTitleFromMessage(message: Message?): String?

    fun hasGoogleMapLatLng(message: String): Boolean
}
