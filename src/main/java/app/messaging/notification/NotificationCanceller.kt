/*
 * Clears what is shown for one conversation. dismiss cancels the conversation's notification,
 * removes its stored notification messages, and then cancels its separate error notification. Both
 * IDs come from providers keyed by conversation id, and each cancel asks managerProvider for a
 * manager, which by default is NotificationManagerCompat.from.
 */
package app.messaging.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.ui.action.NotificationErrorIdProvider

/**
 * Dismisses the notifications of a conversation and removes its stored notification messages.
 */
class NotificationCanceller(
    private val dataSource: NotificationDataSource,
    private val idProvider: NotificationIdProvider,
    private val errorIdProvider: NotificationErrorIdProvider,
    private val managerProvider: (Context) -> NotificationManagerCompat = NotificationManagerCompat::from
) {
    private fun cancelErrorNotification(
        conversationId: String?,
        context: Context
    ) {
        val notificationErrorId = errorIdProvider.getErrorId(conversationId)
        managerProvider(context).cancel(notificationErrorId)
    }

    private fun cancelNotification(
        conversationId: String?,
        context: Context
    ) {
        val notificationId = idProvider.getNotificationId(conversationId)
        managerProvider(context).cancel(notificationId)
    }

    /**
     * A null conversationId is passed unchanged to both ID providers and to the data source.
     */
    fun dismiss(conversationId: String?, context: Context) {
        cancelNotification(conversationId, context)
        dataSource.remove(conversationId)
        cancelErrorNotification(conversationId, context)
    }
}
