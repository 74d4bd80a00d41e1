/*
 * Chooses how a conversation view reports an offline exception. While connected, offline errors
 * open the attachment picker and others show their error code. While disconnected, a network error
 * is shown only when the exception asks for it, and otherwise nothing happens.
 */
package app.conversation2

import app.conversation.input.ConversationPresenter
import app.error.OfflineException
import app.messaging.errors.ErrorHandler
import app.messaging.errors.isConnected
import app.messaging.errors.isOfflineError

class MessagingErrorHandler : ErrorHandler<ConversationPresenter.ConversationView>() {
    override fun handleError(messagingException: OfflineException, ui: ConversationPresenter.ConversationView) {
        if (ui.connectivityManager.isConnected()) {
            if (messagingException.isOfflineError()) {
                ui.showAttachmentPicker()
            } else {
                ui.showErrorCode(errorCode(messagingException))
            }
        } else if (messagingException.isShowErrorOffline()) {
            ui.showNetworkError()
        }
    }
}
