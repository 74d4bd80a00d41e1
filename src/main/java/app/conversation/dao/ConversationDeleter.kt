/*
 * Deletes a conversation together with its messages. The request selects the key: the conversation
 * id if it has one, otherwise the item id, item type and partner id triple.
 */
package app.conversation.dao

import app.message.store.MessageDao2
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class ConversationDeleter(
    private val messageDAO: MessageDao2,
    private val conversationDAO: ConversationRepository
) {

    suspend fun deleteConversation(conversationRequest: ConversationRequest) {
        // Messages are deleted before the conversation in both branches. When both keys are
        // present, the id wins.
        when {
            conversationRequest.hasConversationId -> {
                val conversationId = conversationRequest.conversationId!!
                messageDAO.deleteMessagesByConversation(conversationId)
                conversationDAO.deleteConversationById(conversationId)
            }
            conversationRequest.hasItemTypeItemIdAndPartnerId -> {
                val itemType = conversationRequest.itemType!!
                val itemId = conversationRequest.itemId!!
                val partnerId = conversationRequest.partnerId!!
                messageDAO.deleteMessagesByItem(itemId, itemType, partnerId)
                conversationDAO.deleteConversationByItem(itemId, itemType, partnerId)
            }
            else -> {
                // A request with neither key throws before anything is deleted.
                throw IllegalStateException("Empty ConversationRequest")
            }
        }
    }
}
