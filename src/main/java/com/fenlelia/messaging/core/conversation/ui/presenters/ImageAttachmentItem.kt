/*
 * Holds display state for one image tile in a message: load-status flags, the file to show, and a
 * count of images beyond the shown ones.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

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
    /**
     * Computed once at construction, so it always matches extraImagesCount.
     */
    val hasExtraImages: Boolean = extraImagesCount>0
}
