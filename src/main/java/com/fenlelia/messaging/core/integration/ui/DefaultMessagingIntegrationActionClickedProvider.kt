/*
 * Opens an integration action's flow in an external viewer on click by wrapping the flow string in
 * a view intent; the name, callback and conversation request arguments are accepted but not used.
 */
package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

public open class DefaultMessagingIntegrationActionClickedProvider :
    MessagingIntegrationActionClickedProvider {
    override fun onIntegrationActionClicked(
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
