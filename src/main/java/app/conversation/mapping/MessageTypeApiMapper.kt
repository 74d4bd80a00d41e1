/*
 * Derives the local message type name from an API message's type string and its attachments,
 * defaulting to TEXT.
 */
package app.conversation.mapping

import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import app.messaging.isNotEmptyCollection
import app.messaging.isNull
import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult

class MessageTypeApiMapper(private val contentTypeProvider: ContentTypeProvider) {

    fun mapMessageType(attachmentsApiResults: List<AttachmentApiResult>?, messageApiResult: MessageApiResult?): String {
        var messageType = "TEXT"
        // Because && binds tighter than ||, this returns TEXT exactly when messageApiResult is
        // null; the attachment check alone never triggers it.
        if (attachmentsApiResults.isNotEmptyCollection() && messageApiResult.isNull() || messageApiResult == null) {
            return messageType
        }

        // A missing type keeps the text type without looking at the attachments
        val type = messageApiResult.type ?: return messageType
        when {
            // A text-like message becomes IMAGE when every attachment has an image content type,
            // and FILE when any attachment does not; with no attachments it stays TEXT.
            type.isEmpty() || type == "ApiTextMessage" -> {
                if (!attachmentsApiResults.isNullOrEmpty()) {
                    messageType =
                        if (attachmentsApiResults.firstOrNull { !contentTypeProvider.isImageType(it.contentType) } == null) {
                            "IMAGE"
                        } else {
                            "FILE"
                        }
                }
            }
            type == "ApiLocationMessage" -> messageType = "LOCATION"
            type == "ApiIntegrationMessage" -> messageType = "INTEGRATION"
            type == "ApiSystemMessage" -> messageType = "SYSTEM"
            type == "ApiTemplateMessage" -> messageType = "TEMPLATE"
        }

        // Unrecognized API types match no branch and return TEXT.
        return messageType
    }
}
