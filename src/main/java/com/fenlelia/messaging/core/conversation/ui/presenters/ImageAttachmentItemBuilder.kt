/*
 * Turns a message's attachment list into at most attachmentsLimit image tiles, maps each numeric
 * status to a flag, and puts the count of images left out on the last tile only.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.attachment.data.model.Attachment

object ImageAttachmentItemBuilder {
    fun build(attachments: List<Attachment>, attachmentsLimit: Int, messageHasText: Boolean, messageIsDirectionIn: Boolean, messageIsSameGroup: Boolean): List<ImageAttachmentItem> {
        return attachments.asSequence().take(attachmentsLimit).mapIndexed { index, attachment ->
            // Attachment status codes: 1 = loading, 3 = error, 4 = tap to download
            ImageAttachmentItem(
                id =  attachment.id,
                isLoading = attachment.status == 1,
                isError = attachment.status == 3,
                isTapToDownload =  attachment.status == 4,
                imageFile = attachment.orGenerateFile,
                extraImagesCount = if(index== attachmentsLimit -1) (attachments.size- attachmentsLimit).coerceAtLeast(0) else 0,
                isSingleImage = attachments.size == 1 || attachmentsLimit==1,
                messageHasText = messageHasText,
                messageIsDirectionIn = messageIsDirectionIn,
                messageIsSameGroup = messageIsSameGroup
            )
        }.toList()
    }
}
