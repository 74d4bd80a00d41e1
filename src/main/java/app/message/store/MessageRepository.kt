/*
 * Lets callers move messages and their attachments between numeric status codes, and keeps a
 * conversation's last-message preview in step. Attachment methods read the stored message, change
 * one matching attachment in place, and write the whole message back. They report success only
 * when the update reports at least one row.
 */
package app.message.store

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import app.conversation.dao.ConversationRepository
import timber.log.Timber

class MessageRepository(
	private val messageDao: MessageDao2,
	private val conversationDao: ConversationRepository,
) {

	suspend fun updateMessage(message: MessageModel): MessageModel = updateMessageAndLog(message)

	suspend fun markAttachmentUploading(message: MessageModel, attachment: Attachment): Boolean {
		// The stored copy is edited rather than the caller's message. A missing message or no
		// matching attachment returns false without any write.
		val dbMessage = messageDao.getMessage(message.id) ?: return false
		// Attachments already at status 2 are skipped, so this never moves them back to 1.
		val dbAttachment = dbMessage.attachments
			?.firstOrNull { it.id == attachment.id && it.status != 2 }
			?: return false
		dbAttachment.status = 1

		return messageDao.updateMessage(dbMessage) > 0
	}

	suspend fun markAttachmentError(message: MessageModel, attachment: Attachment): Boolean {
		val dbMessage = messageDao.getMessage(message.id) ?: return false
		val dbAttachment = dbMessage.attachments
			?.firstOrNull { it.id == attachment.id && it.status != 2 }
			?: return false
		dbAttachment.status = 3

		return messageDao.updateMessage(dbMessage) > 0
	}

	suspend fun markAttachmentSent(message: MessageModel, attachment: Attachment): Boolean {
		val dbMessage = messageDao.getMessage(message.id) ?: return false
		// Only an attachment currently at status 1 can move to 4. For example, one at 3 leaves the
		// message untouched and returns false.
		val dbAttachment = dbMessage.attachments
			?.firstOrNull { it.id == attachment.id && it.status == 1 }
			?: return false
		dbAttachment.status = 4

		return messageDao.updateMessage(dbMessage) > 0
	}

	suspend fun incrementUnread(message: MessageModel): Boolean {
		// The preview is updated even when no row changed. The returned flag reflects only the
		// status update.
		val updated = messageDao.updateStatus(message.id, 1) > 0
		updateLastMessagePreview(message.conversation, message.text)
		return updated
	}

	suspend fun markInvalidAttachmentsFailed(message: MessageModel): MessageModel {
		message.apply {
			// The caller's message is changed in place before saving, so its object also carries
			// status 4 afterwards.
			attachments?.filter { it.hasInvalidStatus() }?.forEach { attachment ->
				attachment.status = 4
			}
		}
		return updateMessageAndLog(message)
	}

	suspend fun markMessageDelivered(id: String): Boolean =
		messageDao.updateStatus(id, 2) > 0

	suspend fun decrementUnread(message: MessageModel, lastMessagePreview: String): Boolean {
		val updated = messageDao.updateStatus(message.id, -1) > 0
		updateLastMessagePreview(message.conversation, lastMessagePreview)
		return updated
	}

	suspend fun markMessageRead(id: String): Boolean =
		messageDao.updateStatus(id, 3) > 0

	suspend fun markMessageFailed(id: String): Boolean =
		messageDao.updateStatus(id, 4) > 0

	private suspend fun updateMessageAndLog(message: MessageModel): MessageModel {
		// The row count from updateMessage is ignored. The same message object is returned
		// whatever the outcome.
		messageDao.updateMessage(message)

		message.attachments?.forEach { attachment ->
			Timber.tag("MESSAGING_TAG")
				.d("UPDATE MESSAGE - DATABASE - %s - STATUS - %s", attachment.id, attachment.status)
		}

		return message
	}

	// Only conversations that have no server id yet get their preview updated locally
	private suspend fun updateLastMessagePreview(conversationId: Long, preview: String?) {
		// A conversation that cannot be found is skipped silently.
		val conversation = conversationDao.getConversation(conversationId) ?: return
		if (!conversation.conversationServerId.isNullOrEmpty()) return
		// A null preview is written as it stands.
		conversation.lastMessagePreview = preview
		conversationDao.updateConversation(conversation)
	}

}
