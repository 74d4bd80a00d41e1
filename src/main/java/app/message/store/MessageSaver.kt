/*
 * Saves a message, reusing the stored row when one with the same client id already exists.
 * saveMessage first calls assignServerId, which copies that row's id onto the incoming message,
 * updates the row and reads it back. Only when no such row exists does persistMessage insert the
 * message and reread it by the returned row id. After inserting, it resets the owning
 * conversation's initializedStatus from 2 to 0.
 */
package app.message.store

import app.conversation.dao.ConversationDao
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

open class MessageSaver(
    private val messageDao: MessageDao,
    private val conversationDao: ConversationDao,
) {
    open suspend fun save(message: MessageModel): MessageModel? =
        saveMessage(message)

    open suspend fun saveMessage(message: MessageModel): MessageModel? {
        val existingMessage = assignServerId(message)
        if (existingMessage == null) {
            return persistMessage(message)
        }
        return existingMessage
    }

    private suspend fun persistMessage(message: MessageModel): MessageModel {
        return messageDao.getMessageById(
            messageDao.insert(message).toLong(),
        ).also {
            // A conversation still marked with status 2 is reset once it has a message
            conversationDao.getConversationById(message.conversation)?.let { conversation ->
                if (conversation.initializedStatus == 2) {
                    conversation.initializedStatus = 0
                    conversationDao.updateConversation(conversation)
                }
            }
        }
    }

    // Updates the already stored message with the same client id, keeping its id
    private suspend fun assignServerId(message: MessageModel): MessageModel? {
        // Stays null when the message has no client id or no stored message matches it, and that
        // null makes saveMessage insert a new row.
        var messageModel: MessageModel? = null
        message.clientId?.let { messageDao.getMessageByClientId(it) }?.let { dbMessage ->
            message.id = dbMessage.id
            messageDao.update(message).also {
                messageModel = messageDao.getMessageById(dbMessage.id)
            }
        }
        return messageModel
    }
}
