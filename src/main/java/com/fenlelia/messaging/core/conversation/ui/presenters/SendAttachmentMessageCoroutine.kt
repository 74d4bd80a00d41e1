/*
 * Turns an attachment picker result into an outgoing message. execute extracts attachments from
 * the possibly null Intent, builds a message from the text, the attachments, and the presenter's
 * request and conversation data, and hands the message to the presenter to send.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider

internal class SendAttachmentMessageCoroutine(
    private val attachmentProvider: AttachmentProvider,
    private val context: Context,
    private val data: Intent?,
    private val messageText: String,
    presenter: ConversationPresenter
) {

    private val presenter = presenter

    suspend fun execute() {
        val attachments = attachmentProvider.extractAttachment(
            context,
            data
        )
        val sendMessage =
            attachmentProvider.generateMessage(
                messageText,
                data,
                attachments,
                presenter.request,
                presenter.createConversationData
            )
        // When generateMessage yields null, execute ends without sending or reporting anything.
        if (sendMessage != null) presenter.doSendMessage(sendMessage)
    }

}
