/*
 * Builds the Intent opened from a notification. It first asks the activity class provider for a
 * base intent for the context, then has the conversation injector attach the message's
 * conversation. The class is open so subclasses can add extras to the result.
 */
package app.notification2

import app.messaging.ui.ActivityClassProvider
import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.fenlelia.messaging.core.common.ui.base.ConversationIntentInjector

open class BaseNotificationIntentFactory(private val conversationIntentInjector: ConversationIntentInjector, private val context: Context, private val activityClassProvider: ActivityClassProvider) : MessageGenerator {

    override fun createIntent(notificationMessage: NotificationMessage): Intent {
        val intent = activityClassProvider.provideIntent(context)
        // The !! throws NullPointerException if j() returns null, so no intent is produced for
        // such a message.
        return conversationIntentInjector.injectConversation(intent, notificationMessage.j()!!)
    }
}
