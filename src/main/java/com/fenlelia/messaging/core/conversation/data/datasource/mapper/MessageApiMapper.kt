/*
 * Copies one server message onto an existing MessageModel, mutating and returning that same
 * instance. Server id, direction, read state, text, attachments and type come from the API result,
 * while a null date, text or attachment list leaves the model's current value in place.
 * MessageTypeApiMapper supplies the type and GetTimestampFromUUID the timestamp taken from the
 * server id.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

import com.fenlelia.messaging.core.attachment.data.AttachmentApiMapper
import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import com.fenlelia.messaging.core.common.data.action.GetTimestampFromUUID
import com.fenlelia.messaging.core.common.data.utils.getDate
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult

internal class MessageApiMapper(
    private val messageTypeApiMapper: MessageTypeApiMapper,
    private val timestampFromUUID: GetTimestampFromUUID,
) {
    fun map(
        messageApiResult: MessageApiResult,
        messageModel: MessageModel,
    ): MessageModel {
        val messageServerId: String = messageApiResult.id
        val date = messageApiResult.date.getDate()
        val isSent: Boolean = messageApiResult.isDirectionIn()
        val isPartnerRead: Boolean = messageApiResult.isPartnerRead ?: false
        val isRead: Boolean = messageApiResult.isRead ?: false
        val text: String? = messageApiResult.text
        val typeAttributes = messageApiResult.typeAttributes
        val attachments: List<AttachmentApiResult>? = messageApiResult.attachments

        messageModel.messageServerId = messageServerId

        // An empty server id skips timestamp extraction and keeps the model's previous timestamp.
        if (messageServerId.length > 0) {
            messageModel.timestampFromMessageServerId =
                timestampFromUUID.execute(messageServerId)
        }
        date?.let {
            messageModel.sendDate = it
        }
        messageModel.isDirectionIn = isSent
        messageModel.typeAttributes = typeAttributes
        text?.let {
            messageModel.text = it
        }
        // When isDirectionIn is true the message's isRead flag decides, otherwise isPartnerRead
        // does; either flag being null counts as false.
        messageModel.updateStatusReadOrComplete(if (isSent) isRead else isPartnerRead)
        attachments?.let {
            messageModel.attachments = AttachmentApiMapper.map(messageModel, it)
        }
        // The type is computed last from the raw attachment list, so a null list still reaches
        // MessageTypeApiMapper.
        messageModel.type = messageTypeApiMapper.execute(attachments, messageApiResult)
        return messageModel
    }
}
