/*
 * Builds attachment models for a message from API upload results, unless the message already holds
 * its own attachment list, which is returned as is.
 */
package com.fenlelia.messaging.core.attachment.data

import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.AttachmentModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import java.util.UUID

internal object AttachmentApiMapper {

    fun map(
        messageModel: MessageModel,
        attachmentsApiResult: List<AttachmentApiResult>,
    ): List<AttachmentModel> {
        // Any non-null list wins, even an empty one; otherwise each result becomes a model with a
        // fresh random UUID and status 4.
        return messageModel.attachments ?: attachmentsApiResult.map { result ->

            AttachmentModel(id = UUID.randomUUID().toString()).apply {
                status = 4
                contentType = result.contentType
                remotePath = result.path
            }
        }
    }
}
