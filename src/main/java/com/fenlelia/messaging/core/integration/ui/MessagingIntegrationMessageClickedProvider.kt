package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

/**
 * conversationRequest defaults to null and may be omitted; integrationFlow may also be null.
 */
interface MessagingIntegrationMessageClickedProvider {

    /**
     * Implement this method if you want to extend the behaviour of clicking an integration message.
     * Use this for logging or for opening a bottomsheet for example.
     */
    fun onIntegrationMessageLinkClicked(
        context: Context,
        integrationName: String,
        integrationFlow: String?,
        integrationCallback: String,
        conversationRequest: ConversationRequest? = null
    )
}
