/*
 * Derives the integer notification id used for a conversation's error notification. It does this
 * by adding a resource suffix to the conversation id before hashing through
 * NotificationIdProvider.
 */
package com.fenlelia.messaging.core.notification.ui.action

import android.content.Context
import com.fenlelia.messaging.core.notification.data.usecase.NotificationIdProvider
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider

open class NotificationErrorIdProvider(
    private val resourceProvider: MessagingNotificationResourceProvider,
    private val context: Context,
    private val notificationIdProvider: NotificationIdProvider
) {

    /**
     * The key is the conversation id followed by the suffix string; for example, "c1" with suffix
     * S gives "c1S". A null id becomes the text "null" through String?.plus.
     */
    open fun execute(conversationId: String?): Int =
        notificationIdProvider.execute(
            conversationId + context.getString(resourceProvider.notificationIdErrorSuffix)
        )
}
