/*
 * Pulls coordinates, an address and a title out of chat messages, either from a Message's type
 * attributes or from a Google Maps "q=loc:" link in plain text. For text, hasGoogleMapLatLng gates
 * the parse, which splits around the same link prefix, since both use regexes composed in the
 * companion. A number that fails to parse is logged and yields null.
 */
package com.fenlelia.messaging.core.location.data.usecase

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

internal class MessagingLatLngUtil : LatLngUtil {

    /**
     * Both keys must be present or the result is null; a value that is not a number, such as
     * "north", throws NumberFormatException, which is logged with the whole attribute map and
     * becomes null.
     */
    override fun extractGoogleMapsLatLng(message: Message): LatLng? = try {
        message.typeAttributes?.takeIf {
            it.containsKey("latitude") && it.containsKey("longitude")
        }?.let {
            val latitude = it["latitude"]!!.toDouble()
            val longitude = it["longitude"]!!.toDouble()
            LatLng(latitude, longitude)
        }
    } catch (numberFormatException: NumberFormatException) {
        Timber.tag("MESSAGING_TAG").e(numberFormatException, "extractGoogleMapsLatLng... messageTypeAttributes: %s", message.typeAttributes)
        null
    }

    // Reads the coordinates that follow a Google Maps "q=loc:" link in plain text
    override fun extractGoogleMapsLatLng(message: String): LatLng? = message
        .takeIf {
            hasGoogleMapLatLng(it)
        }?.let {
            val latLogString = it.split(GOOGLE_MAP_ROOT_REGEX.toRegex()).dropLastWhile { part ->
                part.isEmpty()
            }
            if (latLogString.size > 1) {
                val latLongStringArray = latLogString[1]
                    .split(COMA_LITERAL.toRegex()).dropLastWhile { part ->
                        part.isEmpty()
                    }
                if (latLongStringArray.size > 1) {
                    try {
                        val latitude = latLongStringArray[0].toDouble()
                        val longitude = latLongStringArray[1].toDouble()
                        LatLng(latitude, longitude)
                    } catch (e: NumberFormatException) {
                        Timber.tag("MESSAGING_TAG").e(e, "extractGoogleMapsLatLng(..) latLogString: %s", *latLongStringArray.toTypedArray())
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }

    override fun extractAddressFromMessage(message: Message?): String? = message?.typeAttributes?.get("address")

    override fun extractTitleFromMessage(message: Message?): String? = message?.typeAttributes?.get("name")

    override fun hasGoogleMapLatLng(message: String): Boolean = message
        .takeIf {
            it.isNotEmpty()
        }?.let {
            // Newlines are removed because "." in the pattern does not match them and matches
            // needs the whole text to fit, so a link after a line break would otherwise fail.
            val messageWithoutEndLines = it.replace("\n".toRegex(), "")
            messageWithoutEndLines
                .matches(GOOGLE_MAPS_LINK_REGEX.toRegex())
        } ?: false

    companion object {
        /**
         * Optional minus, digits, optional fraction: "-3.5" and "12" match, while "+3" and ".5" do
         * not.
         */
        private const val ONE_NUMBER = "(-)?\\d+(\\.\\d+)?"
        private const val LAT_LNG_LITERAL_REGEX = "$ONE_NUMBER,$ONE_NUMBER"
        private const val GOOGLE_MAP_ROOT_REGEX = "(https?)://maps\\.google\\.com/maps\\?q=loc:"
        private const val GOOGLE_MAPS_LINK_REGEX = ".*$GOOGLE_MAP_ROOT_REGEX$LAT_LNG_LITERAL_REGEX.*"
        private const val COMA_LITERAL = ","
    }
}
