/*
 * Looks up stored messages by local id, client id or server id, and reads a conversation's latest
 * message date.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.message

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

class GetMessageDAO(private val messageDao: MessagingMessageDAO) {
    suspend fun execute(messageId: Long) = messageDao.getMessage(messageId)

    suspend fun executeClientId(clientId: String?) = execute(null, clientId)

    /**
     * The client id takes priority, and the server id is tried only when the client lookup misses;
     * with neither id this returns null.
     */
    suspend fun execute(messageServerId: String?, clientId: String?): MessageModel? {
        return when {
            clientId != null -> {
                messageDao.getMessageFromClientId(clientId) ?: run {
                    messageServerId?.let {
                        messageDao.getMessageFromServerId(it)
                    }
                }
            }
            messageServerId != null -> messageDao.getMessageFromServerId(messageServerId)
            else -> null
        }
    }

    suspend fun executeServerId(messageServerId: String) = execute(messageServerId, null)

    /**
     * A conversation with no message date yields 0.
     */
    suspend fun lastMessageDate(conversationId: Long): Long =
        messageDao.getLastMessageDateFromConversationId(conversationId) ?: 0
}
