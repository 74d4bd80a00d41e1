/*
 * Holds what a view needs to draw one image attachment: its status flags, its local file and its
 * message context. hasExtraImages is fixed when the item is built.
 */
package app.conversation.input

import java.io.File

data class ImageAttachmentItem(
    val id: String,
    val isLoading: Boolean,
    val isError: Boolean,
    val isTapToDownload: Boolean,
    val imageFile: File?,
    val extraImagesCount: Int,
    val isSingleImage: Boolean,
    val messageHasText: Boolean,
    val messageIsDirectionIn: Boolean,
    val messageIsSameGroup: Boolean
) {
    val hasExtraImages: Boolean = extraImagesCount > 0
}
