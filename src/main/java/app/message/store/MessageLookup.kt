/*
 * Loads one stored message for a conversation request: by conversation id when the request has
 * one, and otherwise by item type, item id and partner id.
 */
package app.message.store

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class MessageLookup(
    private val messagesDao: MessageDao,
) {
    suspend fun getMessageForRequest(
        request: ConversationRequest,
    ): MessageModel =
        when {
            request.hasConversationId -> messagesDao.getMessageByConversationId(request.conversationId!!)
            // A request with neither set of keys throws IllegalStateException instead of returning
            // null.
            request.hasItemTypeItemIdAndPartnerId ->
                messagesDao.getMessageByItem(
                    request.itemType!!,
                    request.itemId!!,
                    request.partnerId!!,
                )
            else -> throw IllegalStateException("Empty ConversationRequest")
        }
}
