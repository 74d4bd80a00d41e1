/*
 * Maps each messaging screen to an Intent by delegating to the createIntent factory of
 * ConversationActivity, DirectReplyActivity or InboxActivity. For direct reply, the notification
 * message and action id are passed through unchanged.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.content.Intent

import com.fenlelia.messaging.core.conversation.ui.ConversationActivity
import com.fenlelia.messaging.core.inbox.ui.InboxActivity
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.fenlelia.messaging.core.notification.ui.ui.DirectReplyActivity

/**
 * Open, so a subclass can override single screens and inherit the rest.
 */
open class DefaultMessagingActivityClassProvider : MessagingActivityClassProvider {

    override fun getConversationActivityIntent(context: Context): Intent =
        ConversationActivity.createIntent(context)

    override fun getDirectReplyActivityIntent(
        context: Context,
        message: NotificationMessage,
        actionId: String
    ): Intent {
        return DirectReplyActivity.createIntent(context, message, actionId)
    }

    override fun getInboxActivityIntent(context: Context): Intent {
        return InboxActivity.createIntent(context)
    }

    /**
     * create builds the default set of screens, the same as calling the constructor.
     */
    companion object {
        /**
         * Creates default implementation of [MessagingActivityClassProvider].
         */
        fun create() =
            DefaultMessagingActivityClassProvider()
    }
}
