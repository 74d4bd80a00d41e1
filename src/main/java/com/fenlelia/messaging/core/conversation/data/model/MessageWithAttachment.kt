package com.fenlelia.messaging.core.conversation.data.model

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.model.message.Message

/**
 * A message that may carry files.
 */
interface MessageWithAttachment : Message {
    val attachments: List<Attachment>?

    fun hasAttachment(): Boolean = !attachments.isNullOrEmpty()

    fun nonHasAttachment(): Boolean = !hasAttachment()
}
