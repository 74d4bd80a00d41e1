/*
 * Accepts a message only if its type is LOCATION, its coordinates parse through LatLngUtil, and
 * its type attributes contain non-null name and address entries; if the attribute map is missing,
 * the check fails.
 */
package conversation.ui.location

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import extensions.isNotNull
import com.fenlelia.messaging.core.location.data.usecase.LatLngUtil

class LocationMessageValidator(
    private val latLngUtil: LatLngUtil,
) {
    fun isValidLocationMessage(message: Message) = message.type == "LOCATION" &&
            latLngUtil.parseLatLng(message).isNotNull() &&
            message.typeAttributes?.get("name").isNotNull() &&
            message.typeAttributes?.get("address").isNotNull()
}
