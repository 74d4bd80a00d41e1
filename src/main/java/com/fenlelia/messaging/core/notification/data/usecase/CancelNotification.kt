/*
 * Clears a conversation's notifications. It cancels the posted notification, drops the
 * conversation's stored messages, then cancels the separate error notification. Both notification
 * ids come from the same conversation id through two different providers. Each cancel goes through
 * a NotificationManagerCompat built from the given context.
 */
package com.fenlelia.messaging.core.notification.data.usecase

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.ui.action.NotificationErrorIdProvider

class CancelNotification internal constructor(
    private val notificationDataSource: NotificationDataSource,
    private val notificationIdProvider: NotificationIdProvider,
    private val notificationErrorIdProvider: NotificationErrorIdProvider,
    private val notificationManagerProvider: (Context) -> NotificationManagerCompat = { NotificationManagerCompat.from(it) }
) {
    private fun removeErrorNotification(conversationId: String?, context: Context) {
        val id = notificationErrorIdProvider.execute(conversationId)
        notificationManagerProvider.invoke(context).cancel(id)
    }

    // execute passes the conversation id here as notificationId.
    private fun removeNotification(notificationId: String?, context: Context) {
        // The hash-based provider maps a null id to 0, so a null conversation cancels notification
        // id 0.
        val id = notificationIdProvider.execute(notificationId)
        notificationManagerProvider.invoke(context).cancel(id)
    }

    fun execute(conversationId: String?, context: Context) {
        removeNotification(conversationId, context)
        notificationDataSource.remove(conversationId)
        removeErrorNotification(conversationId, context)
    }
}
