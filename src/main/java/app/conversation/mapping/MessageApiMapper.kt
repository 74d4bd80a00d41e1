/*
 * Copies a server MessageApiResult onto an existing local MessageModel, mutating and returning the
 * same instance. The date, text and attachments overwrite the model only when present, while the
 * server id, direction and type attributes are always replaced. The message type is recomputed
 * last from the attachments and API type.
 */
package app.conversation.mapping

import app.attachment.AttachmentMapper
import app.common.UuidTimestampMapper
import app.messaging.DateParser
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult

class MessageApiMapper(private val messageTypeApiMapper: MessageTypeApiMapper, private val timestampFromUUID: UuidTimestampMapper) {

    fun updateMessageModel(messageApiResult: MessageApiResult, messageModel: MessageModel): MessageModel {
        val serverId = messageApiResult.id
        val sendDate = DateParser.parseMessageDate(messageApiResult.date)
        val directionIn = messageApiResult.isDirectionIn
        val remoteRead = messageApiResult.isPartnerRead ?: false
        val isRead = messageApiResult.isRead ?: false
        val text = messageApiResult.text
        val contentHeaders = messageApiResult.typeAttributes
        val attachments = messageApiResult.attachments

        messageModel.messageServerId = serverId
        // An empty server id skips timestamp extraction, which leaves any earlier timestamp in
        // place.
        if (serverId.isNotEmpty()) {
            messageModel.timestampFromMessageServerId = timestampFromUUID.toTimestamp(serverId)
        }
        sendDate?.let { messageModel.sendDate = it }
        messageModel.directionIn = directionIn
        messageModel.typeAttributes = contentHeaders
        text?.let { messageModel.text = it }
        // Incoming messages use the local read flag and outgoing ones use the partner's, and a
        // null flag counts as unread.
        messageModel.updateStatusReadOrComplete(if (directionIn) isRead else remoteRead)
        attachments?.let {
            messageModel.attachments = AttachmentMapper.mapAttachments(messageModel, it)
        }
        messageModel.type = messageTypeApiMapper.mapMessageType(attachments, messageApiResult)
        return messageModel
    }
}
