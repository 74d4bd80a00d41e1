/*
 * Opens the integration flow string as a URI through a view intent when a link in an integration
 * message is clicked, ignoring the name, callback and conversation request.
 */
package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

public open class DefaultMessagingIntegrationMessageClickedProvider :
    MessagingIntegrationMessageClickedProvider {
    override fun onIntegrationMessageLinkClicked(
        context: Context,
        integrationName: String,
        integrationFlow: String?,
        integrationCallback: String,
        conversationRequest: ConversationRequest?,
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(integrationFlow))
        context.startActivity(intent)
    }
}
