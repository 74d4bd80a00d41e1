package com.fenlelia.messaging.core.notification.ui.action

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.fenlelia.messaging.core.common.ui.utils.MessagingActivityClassProvider
import com.fenlelia.messaging.core.common.ui.utils.addImmutableFlagIfNeeded
import com.fenlelia.messaging.core.notification.ui.ContentIntentProvider
import com.fenlelia.messaging.core.notification.ui.NotificationIntentInjector
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

class NotificationContentIntentProvider(
    private val activityClassProvider: MessagingActivityClassProvider,
    private val notificationIntentInjector: NotificationIntentInjector,
    private val context: Context,
) : ContentIntentProvider {

    private fun createConversationActivityIntent(notification: NotificationMessage): Intent {
        return notificationIntentInjector.execute(notification)
    }

    /**
     * The result may be null. Request code 0 with FLAG_UPDATE_CURRENT means taps for conversations
     * whose intents compare equal share one PendingIntent, carrying the extras of the latest call.
     * The inbox is added first so it sits under the conversation.
     */
    override fun execute(message: NotificationMessage): PendingIntent? {
        val inbox = activityClassProvider.getInboxActivityIntent(context)
        val conversation = createConversationActivityIntent(message)

        // Even if the app was not opened, when the user clicks on the notification the Inbox Activity
        // is shown and when the user presses back, the inbox is displayed and not the launcher activity.
        return TaskStackBuilder.create(context)
            .addNextIntent(inbox)
            .addNextIntent(conversation)
            .getPendingIntent(0, addImmutableFlagIfNeeded(PendingIntent.FLAG_UPDATE_CURRENT))
    }
}
