/*
 * Saves changes to stored messages and their attachments through the message DAO, and for some
 * status changes also rewrites the owning conversation's preview. The status setters write a fixed
 * integer code and report success when at least one row changed. Attachment methods either change
 * the given model in place and save it, or reload the message from the database, change one
 * matching attachment and save that copy.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.message

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.MessagingConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import timber.log.Timber

class UpdateMessageDAO(
    private val messageDao: MessagingMessageDAO,
    private val conversationDao: MessagingConversationDAO
) {

    suspend fun execute(messageModel: MessageModel): MessageModel {
        return updateMessage(messageModel)
    }

    /**
     * Goes on only when the value is also a MessageModel; otherwise it logs and returns null, so
     * callers must handle null.
     */
    suspend fun execute(messageModel: MessageWithAttachment): MessageModel? {

        if (messageModel !is MessageModel) {
            Timber.tag("MESSAGING_TAG")
                .d("Attempt to update a MessageWithAttachment but it's not a MessageModel %s", messageModel)
            return null
        }

        return execute(messageModel)
    }

    /**
     * Keyed by the server id, unlike markAsSending and markFailed, which pass the local id;
     * returns false when no row matches.
     */
    suspend fun markComplete(messageServerId: String): Boolean {

        val rowsUpdated = messageDao.updateMessageStatus(messageServerId, 2)
        return rowsUpdated > 0
    }

    suspend fun markRead(messageServerId: String): Boolean {

        val rowsUpdated = messageDao.updateMessageStatus(messageServerId, 3)
        return rowsUpdated > 0
    }

    suspend fun markSendingRead(messageServerId: String): Boolean {

        val rowsUpdated = messageDao.updateMessageStatus(messageServerId, 4)
        return rowsUpdated > 0
    }

    suspend fun markAsSending(messageModel: MessageModel): Boolean {

        val rowsUpdated = messageDao.updateMessageStatus(messageModel.id, 1)

        val result = rowsUpdated > 0
        // The preview is rewritten even when the status update changed no rows; the returned
        // result reflects only the status update.
        updateMessagePreview(messageModel.conversation, messageModel.text)
        return result
    }

    suspend fun markFailed(messageModel: MessageModel, messagePreview: String?): Boolean {

        val rowsUpdated = messageDao.updateMessageStatus(messageModel.id, -1)

        val result = rowsUpdated > 0
        updateMessagePreview(messageModel.conversation, messagePreview)
        return result
    }

    // Only conversations without a server id get their preview updated here
    private suspend fun updateMessagePreview(conversationId: Long, messagePreview: String?) {
        val conversation = conversationDao.getConversation(conversationId)
        // A missing conversation makes this check false, so it does not return here; the let below
        // then skips it, so nothing is written.
        if (!conversation?.conversationServerId.isNullOrEmpty())
            return
        conversation?.let {
            it.lastMessagePreview = messagePreview
            conversationDao.updateConversation(it)
        }
    }

    suspend fun updateAttachmentStatus(
        message: MessageModel,
        attachment: Attachment,
        attachmentStatus: Int
    ): Boolean {
        // No attachment list, or no attachment with the same id, counts as success and returns
        // true without any write.
        val messageAttachments = message.attachments ?: return true
        val messageAttachment = messageAttachments.firstOrNull { it.id == attachment.id } ?: return true
        messageAttachment.status = attachmentStatus

        val rowsUpdated = messageDao.updateMessage(message)
        return rowsUpdated > 0
    }

    suspend fun markAttachmentAsIdleIfInvalid(messageModel: MessageModel): MessageModel {

        // Invalid attachments are set to status 4 in place on the caller's model before it is
        // saved.
        messageModel.attachments?.filter {
            it.hasInvalidStatus()
        }?.forEach {
            it.status = 4
        }

        return updateMessage(messageModel)
    }

    private suspend fun updateMessage(messageModel: MessageModel): MessageModel {
        // The row count is ignored, so the same instance comes back even if no row was written.
        messageDao.updateMessage(messageModel)

        messageModel.attachments?.forEach {
            Timber.tag("MESSAGING_TAG").d("UPDATE MESSAGE - DATABASE - %s - STATUS - %s", it.id, it.status)
        }

        return messageModel
    }

    suspend fun markAsDownloadingAttachment(messageModel: MessageModel, attachment: Attachment): Boolean {

        // Works on a fresh database copy, not the caller's model, and skips attachments already at
        // status 2; returns false if the message, its attachments or an eligible attachment is
        // missing.
        val databaseMessage = messageDao.getMessage(messageModel.id) ?: return false
        val databaseAttachments = (databaseMessage.attachments ?: return false)
            .firstOrNull { it.id == attachment.id && it.status != 2 }
            ?: return false

        databaseAttachments.status = 1
        return messageDao.updateMessage(databaseMessage) > 0
    }

    suspend fun markAsErrorFetchingAttachment(messageModel: MessageModel, attachment: Attachment): Boolean {

        val databaseMessage = messageDao.getMessage(messageModel.id) ?: return false
        val databaseAttachments = (databaseMessage.attachments ?: return false)
            .firstOrNull { it.id == attachment.id && it.status != 2 }
            ?: return false

        databaseAttachments.status = 3
        return messageDao.updateMessage(databaseMessage) > 0
    }

    suspend fun markAsIdleIfDownloadingAttachment(messageModel: MessageModel, attachment: Attachment): Boolean {

        val databaseMessage = messageDao.getMessage(messageModel.id) ?: return false
        // Only an attachment currently at status 1 is moved to 4, so attachments at any other
        // status are left as they are.
        val databaseAttachments = (databaseMessage.attachments ?: return false)
            .firstOrNull { it.id == attachment.id && it.status == 1 }
            ?: return false

        databaseAttachments.status = 4
        return messageDao.updateMessage(databaseMessage) > 0
    }
}
