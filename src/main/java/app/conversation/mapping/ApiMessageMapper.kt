/*
 * Turns server message results into MessageModel objects, reusing a caller-supplied model or a
 * stored one when one exists. mapMessages walks the results in order, toModelList wraps each in a
 * one-element list, and mapMessage fills the chosen model using the DAO for lookup, the UUID
 * mapper for a timestamp, and the type mapper plus AttachmentMapper for type and attachments.
 */
package app.conversation.mapping

import app.attachment.AttachmentMapper
import app.message.store.MessageDao
import app.messaging.DateParser
import app.uuid.UuidTimestampMapper
import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult

internal class ApiMessageMapper(
    private val getMessageDao: MessageDao,
    private val timestampFromUUID: UuidTimestampMapper,
    private val messageTypeApiMapper: MessageTypeApiMapper
) {

    /**
     * When messageModel is non-null, every result is written into that same instance, so two
     * results yield a list holding one object twice, carrying the second result's values.
     */
    suspend fun mapMessages(
        messagesApiResult: List<MessageApiResult>,
        messageModel: MessageModel? = null,
    ): List<MessageModel> {
        val messageList = arrayListOf<MessageModel>()
        messagesApiResult.forEach { messageApiResult ->
            messageList.addAll(messageApiResult.toModelList(messageModel = messageModel))
        }
        return messageList
    }

    private suspend fun MessageApiResult.toModelList(messageModel: MessageModel?): List<MessageModel> =
        arrayListOf(
            mapMessage(
                messageApiResult = this,
                attachmentsApiResult = attachments,
                messageModel = messageModel
            )
        )

    private suspend fun mapMessage(
        messageApiResult: MessageApiResult,
        attachmentsApiResult: List<AttachmentApiResult>?,
        messageModel: MessageModel?,
    ): MessageModel {
        val messageServerId = messageApiResult.id
        val messageModelDate = DateParser.parseMessageDate(messageApiResult.date)
        val isDirectionIn = messageApiResult.isDirectionIn
        val internalIsPartnerRead = messageApiResult.isPartnerRead
        val isRead = messageApiResult.isRead
        val text = messageApiResult.text.orEmpty()
        val typeAttributes = messageApiResult.typeAttributes
        val clientId = messageApiResult.clientId
        // Lookup order is the supplied model, then a stored message matching the server id or
        // client id, then a new empty MessageModel.
        val messageFinalModel =
            messageModel
                ?: getMessageDao.getMessageByServerIdOrClientId(messageServerId, clientId)
                ?: MessageModel()

        messageFinalModel.run {
            this.messageServerId = messageServerId
            // An empty server id is still assigned but leaves any existing timestamp untouched,
            // and sendDate is only overwritten when the date parses to a non-null value.
            if (messageServerId.isNotEmpty())
                this.timestampFromMessageServerId =
                    timestampFromUUID.timestampFromUuid(messageServerId)
            messageModelDate?.let {
                this.sendDate = it
            }
        }

        messageFinalModel.apply {
            directionIn = isDirectionIn
            this.text = text
            this.type = messageTypeApiMapper.mapMessageType(attachmentsApiResult, messageApiResult)
            this.typeAttributes = typeAttributes
            // A null attachment list keeps the model's current attachments rather than clearing
            // them.
            attachmentsApiResult?.let {
                this.attachments = AttachmentMapper.instance.mapAttachments(
                    messageModel = messageFinalModel,
                    attachmentsApiResult = it
                )
            }

            // incoming messages use their own read flag, outgoing ones the partner's
            val read = if (isDirectionIn) isRead else internalIsPartnerRead
            // A missing flag counts as read, so an outgoing message whose partner flag is null is
            // marked read or complete.
            this.updateStatusReadOrComplete(read ?: true)
        }
        return messageFinalModel
    }
}
