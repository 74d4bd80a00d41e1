package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.content.Intent

import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

/**
 * Supplies the intents for the conversation, direct reply and inbox screens.
 */
interface MessagingActivityClassProvider {

    /**
     * Returns conversation activity intent.
     */
    fun getConversationActivityIntent(context: Context): Intent

    /**
     * Returns direct reply activity intent for the given notification message.
     */
    fun getDirectReplyActivityIntent(
        context: Context,
        message: NotificationMessage,
        actionId: String
    ): Intent

    fun getInboxActivityIntent(context: Context): Intent
}
