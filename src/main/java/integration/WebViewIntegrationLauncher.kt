/*
 * Implements RequestLauncher by putting the integration URL in an ACTION_VIEW intent and letting
 * the system choose the activity that opens it.
 */
package integration

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

open class WebViewIntegrationLauncher : RequestLauncher {

    override fun launch(
        context: Context,
        integrationName: String,
        url: String?,
        integrationCallback: String,
        conversationRequest: ConversationRequest?,
    ) {
        // The callback, name and conversation request are not read here.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    }
}
