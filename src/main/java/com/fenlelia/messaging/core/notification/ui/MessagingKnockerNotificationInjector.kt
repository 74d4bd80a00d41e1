/*
 * Builds the same conversation-opening intent as its parent, then adds the message's notification
 * id as an extra under a fixed key.
 */
package com.fenlelia.messaging.core.notification.ui

import android.content.Context
import android.content.Intent

import com.fenlelia.messaging.core.common.ui.base.ConversationIntentInjector
import com.fenlelia.messaging.core.common.ui.utils.MessagingActivityClassProvider
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

class MessagingKnockerNotificationInjector(
    conversationIntentInjector: ConversationIntentInjector,
    context: Context,
    activityClassProvider: MessagingActivityClassProvider
) : MessagingNotificationInjector(conversationIntentInjector, context, activityClassProvider) {

    override fun execute(notificationMessage: NotificationMessage): Intent {
        // This inherits the parent's rule that the message must have a non-null conversation id.
        val intent = super.execute(notificationMessage)
        intent.putExtra(
            "knocker_notification_read_id",
            notificationMessage.notificationId
        )
        return intent
    }
}
