/*
 * A no-argument callback that, when invoked, asks the fragment's conversation presenter to record
 * that the given conversation alert was shown.
 */
package com.fenlelia.messaging.core.conversation.ui

import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert

internal class ConversationAlertTrackingAction(
    private val fragment: ConversationFragment,
    private val conversationAlert: ConversationAlert
) : () -> Unit {
    override fun invoke() {
        trackAlert()
    }

    private fun trackAlert() {
        fragment.conversationPresenter.trackShowConversationAlert(conversationAlert = conversationAlert)
    }
}
