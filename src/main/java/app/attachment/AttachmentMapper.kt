/*
 * Turns a message's attachments into AttachmentModel entries, falling back to the API results when
 * the message has no attachment list of its own.
 */
package app.attachment

import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import java.util.UUID

object AttachmentMapper {
    fun mapAttachments(
        messageModel: MessageModel,
        attachmentsApiResult: List<AttachmentApiResult>,
    ): List<AttachmentModel> {
        // Any non-null list on the message wins, even an empty one, and the API results are then
        // ignored.
        return messageModel.attachments ?: attachmentsApiResult.map { attachmentApiResult ->
            val attachmentModel = AttachmentModel(UUID.randomUUID().toString())
            attachmentModel.status = 4
            attachmentModel.contentType = attachmentApiResult.contentType
            attachmentModel.remotePath = attachmentApiResult.path
            attachmentModel
        }
    }
}
