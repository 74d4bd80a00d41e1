/*
 * Opens an integration's URL by handing it to the system in an ACTION_VIEW intent, which picks the
 * app that handles it.
 */
package integration

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

open class ExternalBrowserIntegrationLauncher: ActionLauncher {

    override fun launch(
        context: Context,
        integrationName: String,
        url: String?,
        integrationCallback: String,
        conversationRequest: ConversationRequest?
    ) {
        // Only url is read; the integration name, callback and conversation request are ignored
        // here.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    }
}
