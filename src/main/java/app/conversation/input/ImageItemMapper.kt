/*
 * Turns a message's attachments into at most maxImageDisplayed image items, copying the message
 * flags onto each one.
 */
package app.conversation.input

import com.fenlelia.messaging.core.attachment.data.model.Attachment

object ImageItemMapper {

    fun toImageItems(
        attachments: List<Attachment>,
        maxImageDisplayed: Int,
        messageHasText: Boolean,
        messageIsDirectionIn: Boolean,
        messageIsSameGroup: Boolean
    ): List<ImageAttachmentItem> {
        // Only the item at index maxImageDisplayed - 1 carries the overflow count. For example, 5
        // attachments with a maximum of 3 give three items, the third with extraImagesCount 2.
        // With fewer attachments than the maximum, that index is never reached, so every count
        // stays 0.
        return attachments
            .asSequence()
            .take(maxImageDisplayed)
            .mapIndexed { index, attachment ->
                ImageAttachmentItem(
                    id = attachment.id,
                    isLoading = attachment.status == 1,
                    isError = attachment.status == 3,
                    isTapToDownload = attachment.status == 4,
                    imageFile = attachment.getOrGenerateFile(),
                    extraImagesCount = if (index == maxImageDisplayed - 1) {
                        (attachments.size - maxImageDisplayed).coerceAtLeast(0)
                    } else {
                        0
                    },
                    isSingleImage = attachments.size == 1 || maxImageDisplayed == 1,
                    messageHasText = messageHasText,
                    messageIsDirectionIn = messageIsDirectionIn,
                    messageIsSameGroup = messageIsSameGroup
                )
            }.toList()
    }
}
