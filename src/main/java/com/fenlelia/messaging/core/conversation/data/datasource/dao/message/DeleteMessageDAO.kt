/*
 * Deletes one message by local id, returning true when at least one row was removed.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.message

class DeleteMessageDAO(private val messageDao: MessagingMessageDAO) {
    suspend fun execute(messageId: Long): Boolean {
        return messageDao.deleteMessage(messageId).toInt() > 0
    }
}
