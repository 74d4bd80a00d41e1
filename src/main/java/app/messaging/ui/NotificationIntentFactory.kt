/*
 * Builds the intents for the conversation, inbox and direct-reply activities. Each one is
 * delegated to that activity's newIntent factory, and the direct-reply intent also carries the
 * notification message and the action id. The class is open, so a subclass can supply different
 * intents.
 */
package app.messaging.ui

import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.conversation.ui.ConversationActivity
import com.fenlelia.messaging.core.inbox.ui.InboxActivity
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.fenlelia.messaging.core.notification.ui.ui.DirectReplyActivity

open class NotificationIntentFactory : ActivityClassProvider {

    override fun conversationIntent(context: Context): Intent {
        return ConversationActivity.newIntent(context)
    }

    override fun directReplyIntent(
        context: Context,
        message: NotificationMessage,
        actionId: String,
    ): Intent {
        return DirectReplyActivity.newIntent(context, message, actionId)
    }

    override fun inboxIntent(context: Context): Intent {
        return InboxActivity.newIntent(context)
    }
}
