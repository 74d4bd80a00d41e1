/*
 * Builds a flow for one conversation, looked up by the request's id or, when there is none, by its
 * item and partner triple; the flow's elements are nullable.
 */
package app.conversation.dao

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow

class ConversationObserver(
    private val conversationDAO: ConversationRepository,
) {

    fun observeConversation(
        conversationRequest: ConversationRequest
    ): Flow<ConversationModel?> {
        return when {
            conversationRequest.hasConversationId -> {
                val conversationId = conversationRequest.conversationId!!
                conversationDAO.observeConversation(conversationId)
            }
            conversationRequest.hasItemTypeItemIdAndPartnerId -> {
                val itemType = conversationRequest.itemType!!
                val itemId = conversationRequest.itemId!!
                val partnerId = conversationRequest.partnerId!!
                // Arguments go in partner, item type, item id order here, unlike the deleter's
                // item-first order.
                conversationDAO.observeConversationByItem(partnerId, itemType, itemId)
            }
            else -> {
                // The exception is thrown when observeConversation is called, before any flow
                // exists, not when the flow is collected.
                throw IllegalStateException("Empty ConversationRequest")
            }
        }
    }

}
