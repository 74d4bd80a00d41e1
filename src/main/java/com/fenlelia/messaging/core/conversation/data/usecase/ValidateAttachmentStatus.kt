/*
 * Returns the message unchanged when it has no attachment or no server id. Otherwise it reloads
 * the stored message by server id and, if that copy has an attachment, lets the update DAO mark it
 * idle when it is invalid.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

class ValidateAttachmentStatus(
    private val messageDAO: GetMessageDAO,
    private val updateMessageDAO: UpdateMessageDAO
) {

    suspend fun execute(message: MessageModel): MessageModel? {
        if (message.nonHasAttachment() || message.hasServerId().not()) return message

        // Yields null when no stored message matches the server id.
        return messageDAO.executeServerId(message.messageServerId!!)?.run {
            if (hasAttachment()) updateMessageDAO.markAttachmentAsIdleIfInvalid(message) else this
        }
    }
}
