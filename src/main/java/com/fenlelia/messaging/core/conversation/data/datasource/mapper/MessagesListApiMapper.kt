package com.fenlelia.messaging.core.conversation.data.datasource.mapper

import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult

/**
 * Maps a page of server messages onto the stored ones (found by server or client id) or onto new
 * models. A given messageModel, the message just sent, takes the first result.
 */
internal class MessagesListApiMapper(
    private val messageApiMapper: MessageApiMapper,
    private val getMessageDAO: GetMessageDAO,
) {
    suspend fun apply(messages: List<MessageApiResult>, messageModel: MessageModel? = null): List<MessageModel> =
        messages.mapIndexed { index, apiResult ->
            val model = messageModel?.takeIf { index == 0 }
                ?: getMessageDAO.execute(apiResult.id, apiResult.clientId)
                ?: MessageModel()
            messageApiMapper.map(apiResult, model)
        }
}
