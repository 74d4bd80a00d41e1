/*
 * Turns a messaging exception into a UI reaction, choosing by connectivity first. When online,
 * login errors ask the UI to log in, and every other error shows a generic message with a string
 * resolved from the exception.
 */
package com.fenlelia.messaging.core.conversation.ui

import com.fenlelia.messaging.core.common.data.MessagingException
import com.fenlelia.messaging.core.common.ui.errors.ErrorResolver
import com.fenlelia.messaging.core.common.ui.errors.isLoginError
import com.fenlelia.messaging.core.common.ui.errors.isOnline
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter

class ConversationErrorResolver : ErrorResolver<ConversationPresenter.Ui>() {

    override fun displayError(messagingException: MessagingException, ui: ConversationPresenter.Ui) {
        if (ui.connectivityManager().isOnline()) {
            when {
                messagingException.isLoginError() -> ui.loginRequired()
                else -> ui.showGenericError(getStringResource(messagingException))
            }
        } else {
            // When offline, an error is shown only if the exception carries this flag; otherwise
            // it is dropped silently.
            if (messagingException.isShowErrorOffline) {
                ui.showActionNotAvailableWhileOffline()
            }
        }
    }
}
