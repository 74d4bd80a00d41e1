/*
 * Reads attachment items from an incoming intent and builds a message from them with the
 * presenter's request and conversation data. When a message results, it is shown through the
 * presenter.
 */
package app.conversation.input

import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider

internal suspend fun startConversation(
    attachmentProvider: AttachmentProvider,
    context: Context,
    intent: Intent,
    login: String,
    presenter: ConversationPresenter,
) {
    val result = attachmentProvider.readItems(context, intent)

    // This call needs the finished result of readItems; if createMessage returns null, nothing is
    // shown.
    attachmentProvider.createMessage(
        login,
        intent,
        result,
        presenter.request,
        presenter.createConversationData,
    )?.let(presenter::showMessageModel)
}
