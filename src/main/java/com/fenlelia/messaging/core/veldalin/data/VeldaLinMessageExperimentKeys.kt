/*
 * Holds the experiment feature name, the event names and the entity id format that the
 * confirm-share use cases share.
 */
package com.fenlelia.messaging.core.veldalin.data

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

internal object VeldaLinMessageExperimentKeys {

    /**
     * The format is userId/itemTypeitemId/partnerId, with no separator between type and id.
     */
    fun buildEntityId(
        userId: String,
        request: ConversationRequest
    ): String {
        return "${userId}/" +
                "${request.itemType}${request.itemId}/" +
                request.partnerId
    }

    const val FEATURE = "confirm-share-message"

    const val EVENT_MODAL_SHARE = "senza_paura_share"
    const val EVENT_MODAL_DO_NOT_SHARE = "senza_paura_not_share"
    const val EVENT_PHONE_DETECTED = "senza_paura_phone_number_detected"

}
