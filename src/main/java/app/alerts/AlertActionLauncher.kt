/*
 * Opens the action's url by parsing it into a Uri and starting an ACTION_VIEW intent from the held
 * Context.
 */
package app.alerts

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction

class AlertActionLauncher(
    private val context: Context
) : AlertActionHandler {

    override fun handle(action: ConversationAlertAction) {

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))

        context.startActivity(intent)
    }
}
