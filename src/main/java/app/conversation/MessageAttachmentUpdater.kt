/*
 * Returns the message unchanged unless nonHasAttachment() is false and hasServerId() is true; in
 * that case the stored copy with that server id decides the result.
 */
package app.conversation

import app.message.store.MessageDao
import app.message.store.MessageRepository
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

// Updates a message with attachment data when the stored server copy has attachments.
class MessageAttachmentUpdater(
    private val messageDAO: MessageDao,
    private val updateMessageDAO: MessageRepository
) {
    suspend fun updateAttachmentInfo(message: MessageModel): MessageModel? {
        var mMessage: MessageModel? = message
        if (!message.nonHasAttachment() && message.hasServerId()) {
            val serverId: String? = message.messageServerId
            val messageFromServer: MessageModel? = messageDAO.getMessageByServerId(serverId!!)
            // If the stored copy has attachments, the incoming message goes through
            // markInvalidAttachmentsFailed; otherwise the stored copy itself is returned, which is
            // null when no copy was found.
            if (messageFromServer?.hasAttachment() == true) {
                mMessage = updateMessageDAO.markInvalidAttachmentsFailed(message)
            } else {
                mMessage = messageFromServer
            }
        }
        return mMessage
    }
}
