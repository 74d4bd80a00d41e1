package com.fenlelia.messaging.core.conversation.ui.attachmentpreview

import android.content.Intent

/**
 * Told when the user confirms the previewed attachments, with the text to send along.
 */
interface AttachmentPreviewListener {
    fun onAttachmentConfirmed(messageText: String, data: Intent)
}
