/*
 * Builds the intent that opens a notification's conversation. It takes a base intent from the
 * activity class provider, then lets the conversation injector attach the message's conversation
 * id to it. The class is open, so subclasses can add extras on top of execute.
 */
package com.fenlelia.messaging.core.notification.ui

import android.content.Context
import android.content.Intent

import com.fenlelia.messaging.core.common.ui.base.ConversationIntentInjector
import com.fenlelia.messaging.core.common.ui.utils.MessagingActivityClassProvider
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

open class MessagingNotificationInjector(
    private val conversationIntentInjector: ConversationIntentInjector,
    private val context: Context,
    private val activityClassProvider: MessagingActivityClassProvider,
) : NotificationIntentInjector {

    override fun execute(notificationMessage: NotificationMessage): Intent {
        val conversationActivityIntent =
            activityClassProvider.getConversationActivityIntent(context)
        // The message must carry a conversation id, because a null value throws
        // NullPointerException here.
        val conversationId = notificationMessage.conversationId!!
        return conversationIntentInjector.execute(
            conversationActivityIntent,
            conversationId
        )
    }
}
