/*
 * Creates a local outgoing message and saves it. sendMessage first finds or creates the
 * conversation and returns null if none comes back. It then wraps each file as an attachment with
 * a random UUID and its detected content type, builds the message model and hands it to the saver.
 * The message id comes from the timestamp generator for that conversation, so it depends on that
 * conversation's latest stored id.
 */
package app.conversation

import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import app.message.store.MessageSaver
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import java.io.File
import java.util.UUID

// Builds and persists outbound messages after conversation lookup/creation.
open class MessageSender3(
    private val contentTypeProvider: ContentTypeProvider,
    private val insertMessageDAO: MessageSaver,
    private val conversationExtractor: ConversationCreator,
    private val generateNewMessageTimestampId: MessageTimestampGenerator,
) {
    open suspend fun sendMessage(
        content: String,
        templateId: String? = null,
        files: List<File>? = null,
        request: ConversationRequest,
        data: CreateConversationData? = null,
        isBottomChat: Boolean = false
    ): MessageModel? {
        val conversation = conversationExtractor.findOrCreateConversation(request,data) ?: return null

        val newMessage = createMessageModel(
            content = content,
            templateId = templateId,
            attachments = buildAttachments(files),
            conversationId = conversation.id,
            isTemplateBottomChat = isBottomChat
        )
        return insertMessageDAO.save(newMessage)
    }

    private fun buildAttachments(files: List<File>?): List<AttachmentModel>? {
        // A null file list stays null and leaves the type to templateId; an empty list stays
        // non-null, so the type then comes from isImage(null).
        return files?.map { file ->
            val attachmentUuid = UUID.randomUUID().toString()
            AttachmentModel(attachmentUuid, file, contentTypeProvider.getContentType(file.path), null)
        }
    }

    open suspend fun createMessageModel(
        content: String,
        templateId: String?,
        attachments: List<AttachmentModel>?,
        conversationId: Long,
        isTemplateBottomChat: Boolean
    ): MessageModel {
        // Calculate Message Type
        val type = if (attachments != null) {
            // Only the first attachment's content type is checked, so a list starting with an
            // image is IMAGE even if later files are not; attachments take precedence over a
            // template id.
            if (contentTypeProvider.isImage(attachments.firstOrNull()?.contentType)) "IMAGE" else "FILE"
        } else if (templateId != null) {
            "TEMPLATE"
        } else {
            "TEXT"
        }

        // Holds only the template id, under the key templateId, and is null when there is no
        // template.
        val templateVariables = templateId?.let {
            mapOf("templateId" to it)
        }
        // Get next id
        val messageId = generateNewMessageTimestampId.nextTimestampId(conversationId)
        // Gives each message a fresh UUID, separate from the timestamp id.
        val uuid = UUID.randomUUID().toString()

        // Create model domain message
        return MessageModel(
            null,
            content,
            false,
            type,
            templateVariables,
            5,
            null,
            messageId,
            conversationId,
            attachments,
            null,
            false,
            false,
            uuid,
            0L,
            false,
            isTemplateBottomChat
        )
    }
}
