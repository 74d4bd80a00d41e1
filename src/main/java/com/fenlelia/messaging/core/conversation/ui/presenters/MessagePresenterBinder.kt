/*
 * Callbacks through which message presenters hand user actions on a message back to the hosting
 * screen: long press, retry, opening files and avatar taps.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.view.View
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import java.io.File
import java.util.Date

interface MessagePresenterBinder {

    fun onContentLongPressed(
        view: View,
        message: Message
    )

    fun onRetry(message: Message)

    /**
     * selectedFilePosition indexes into files.
     */
    fun onOpenFile(
        files: List<File>,
        selectedFilePosition: Int,
        mimeType: String,
        messageText: String,
        messageDate: Date,
        messageStatus: Int
    )

    fun avatarClicked()
}
