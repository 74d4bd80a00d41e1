/*
 * Wipes every stored message through a single message DAO call.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.message

class DeleteAllMessagesDAO(private val messagesDao: MessagingMessageDAO) {
    suspend fun execute() {
        messagesDao.deleteAllMessages()
    }
}
