/*
 * Opens an integration's flow string as a URI through a view intent when the integration itself is
 * clicked; the name, callback and conversation request arguments are ignored.
 */
package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

public open class DefaultMessagingIntegrationClickedProvider : MessagingIntegrationClickedProvider {
    override fun onIntegrationClicked(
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
