/*
 * Builds keys like u1/ad42/p9 from user id, item type and id, and partner id.
 */
package veldalin

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

object ConversationKeyBuilder {
    fun buildKey(userId: String, request: ConversationRequest) =
        "${userId}/${request.itemType}${request.itemId}/${request.partnerId}"
}
