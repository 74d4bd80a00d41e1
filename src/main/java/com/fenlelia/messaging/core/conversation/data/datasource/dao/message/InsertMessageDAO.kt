package com.fenlelia.messaging.core.conversation.data.datasource.dao.message

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

/**
 * Stores a new message and returns it as stored, with its row id.
 */
class InsertMessageDAO(private val messageDao: MessagingMessageDAO) {
    suspend fun execute(message: MessageModel): MessageModel? {
        val id = messageDao.insertMessage(message)
        return messageDao.getMessage(id)
    }
}
