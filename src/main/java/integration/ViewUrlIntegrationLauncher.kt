/*
 * Launches a provider integration by handing its URL to the system in an ACTION_VIEW intent.
 */
package integration

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

open class ViewUrlIntegrationLauncher : ProviderLauncher {

    override fun launch(
        context: Context,
        integrationName: String,
        url: String?,
        integrationCallback: String,
        conversationRequest: ConversationRequest?,
    ) {
        // Only url is read; the remaining parameters are unused.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
