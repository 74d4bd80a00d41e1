/*
 * A notification intent factory whose inbox intent opens RootActivity; MessagingInitializer passes
 * it to the MessagingAgent.
 */
package messaging

import android.content.Context
import android.content.Intent
import app.messaging.ui.NotificationIntentFactory
import pt.soldatro.soldatro.root.RootActivity

class RootNavigator : NotificationIntentFactory() {

    override fun inboxIntent(context: Context): Intent {
        return RootActivity.createIntent(context)
    }
}
