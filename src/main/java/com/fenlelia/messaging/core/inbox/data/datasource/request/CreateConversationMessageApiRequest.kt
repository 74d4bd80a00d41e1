/*
 * Builds the message body of a create-conversation request. The attribute map is kept only when
 * isNotEmpty accepts it. Attachment models are turned into API attachments, keeping only those
 * that have both a remote path and a content type.
 */
package com.fenlelia.messaging.core.inbox.data.datasource.request

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.MessageAttachmentApiRequest
import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.common.data.utils.isNotNull

class CreateConversationMessageApiRequest(
    val type: String,
    val clientMessageId: String,
    val text: String? = null,
    typeAttributes: Map<String, String>? = null,
    attachments: List<AttachmentModel>? = null,
) {

    /**
     * The field holds the constructor map when isNotEmpty accepts it and null otherwise.
     */
    val typeAttributes: Map<String, String>? =
        if (typeAttributes.isNotEmpty()) typeAttributes else null

    /**
     * A null list stays null. For example, three attachments where one has no contentType give two
     * requests. The !! calls rely on the filter above.
     */
    val attachments: List<MessageAttachmentApiRequest>? = attachments
        ?.filter { attachment ->
            attachment.remotePath.isNotNull() && attachment.contentType.isNotNull()
        }
        ?.map { attachment ->
            MessageAttachmentApiRequest(
                attachment.remotePath!!,
                attachment.contentType!!,
            )
        }
}
