/*
 * Builds an outgoing message from text, an optional template id and optional files, then stores
 * it. The main execute first resolves the conversation through the extractor. When that gives
 * null, nothing is built or inserted and null is returned. Otherwise each file becomes an
 * attachment with a random id and a MIME type looked up from its path. The message model is then
 * assembled, and the insert DAO's result is returned. The shorter overload wraps a bare
 * conversation id in a ConversationRequest with no template or creation data.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.InsertMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import java.io.File
import java.util.UUID

@Mockable
class GenerateMessage(
    private val contentTypeProvider: ContentTypeProvider,
    private val insertMessageDAO: InsertMessageDAO,
    private val conversationExtractor: ConversationExtractor,
    private val generateNewMessageTimestampId: GenerateNewMessageTimestampId,
) {
    suspend fun execute(
        messageText: String,
        templateId: String? = null,
        files: List<File>? = null,
        request: ConversationRequest,
        createConversationData: CreateConversationData? = null,
        sentWithSharingConfirmation: Boolean = false,
    ): MessageModel? {
        // A null conversation short-circuits the whole chain, so no attachments are generated and
        // no insert happens.
        return conversationExtractor.execute(request, createConversationData)?.let { conversation ->
            val attachments = generateAttachments(files)
            val newMessage = generateMessage(messageText, templateId, attachments, conversation.id, sentWithSharingConfirmation)
            insertMessageDAO.execute(newMessage)
        }
    }

    suspend fun execute(
        messageText: String,
        files: List<File>?,
        conversationId: String,
    ): MessageModel? {
        return execute(messageText, files = files, request = ConversationRequest(conversationId = conversationId))
    }

    /**
     * A null file list stays null rather than becoming empty, which matters because
     * generateMessage treats any non-null list as an attachment message.
     */
    private fun generateAttachments(files: List<File>?): List<AttachmentModel>? {
        return files?.map { file ->
            AttachmentModel(
                id = UUID.randomUUID().toString(),
                uriInfo = file,
                contentType = contentTypeProvider.getMimeTypeFromExtension(file.path),
                null,
            )
        }
    }

    /**
     * The timestamp comes from GenerateNewMessageTimestampId, which adds a hundred years to the
     * conversation's last message date so the new message sorts last. The clientId is a fresh UUID
     * on each call, and typeAttributes is set only when a template id is given.
     */
    internal suspend fun generateMessage(
        message: String,
        templateId: String?,
        attachments: List<AttachmentModel>?,
        conversation: Long,
        sentWithSharingConfirmation: Boolean,
    ) =
        MessageModel(
            text = message,
            isDirectionIn = false,
            type = when {
                // Attachments take precedence over a template, so files plus a template id still
                // give IMAGE or FILE. Only the first attachment is checked, so an empty non-null
                // list passes a null content type to isImage.
                attachments != null -> if (contentTypeProvider.isImage(attachments.firstOrNull()?.contentType)) "IMAGE" else "FILE"
                templateId != null -> "TEMPLATE"
                else -> "TEXT"
            },
            typeAttributes = templateId?.let { mapOf(TEMPLATE_ID_KEY to templateId) },
            status = 5,
            timestampFromMessageServerId = generateNewMessageTimestampId.execute(conversation),
            clientId = UUID.randomUUID().toString(),
            conversation = conversation,
            attachments = attachments,
            sentWithSharingConfirmation = sentWithSharingConfirmation,
        )
}
