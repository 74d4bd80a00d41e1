/*
 * Turns a stored MessageModel into the body of a reply sent to the server.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.message.request

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageTypeMapper

/**
 * Private, so every instance comes from a MessageModel through the secondary constructor.
 */
class ReplyMessageApiRequest private constructor(
    val text: String?,
    val attachments: List<MessageAttachmentApiRequest>?,
    val type: String?,
    val typeAttributes: Map<String, String>?,
    val clientMessageId: String?,
) {

    /**
     * A null attachment list stays null, while a list whose entries all lack a path or a type
     * becomes empty. For example, two attachments, one lacking remotePath, give a list of one. An
     * empty typeAttributes map is sent as null, and the type goes through MessageTypeMapper's
     * internal-to-server mapping.
     */
    constructor(
        message: MessageModel,
        mapper: MessageTypeMapper = MessageTypeMapper()
    ) : this(
        message.text,
        // Only attachments already uploaded (remote path and content type known) are sent
        message.attachments?.filter { attachment ->
            attachment.remotePath != null && attachment.contentType != null
        }?.map { attachment ->
            MessageAttachmentApiRequest(
                path = attachment.remotePath!!,
                contentType = attachment.contentType!!
            )
        },
        mapper.executeInternalToServer(message.type),
        message.typeAttributes?.ifEmpty { null },
        message.clientId,
    )
}
