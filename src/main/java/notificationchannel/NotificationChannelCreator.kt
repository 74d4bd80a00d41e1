package notificationchannel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider

/**
 * Creates the messaging notifications' channel that the resource provider names (id, name,
 * importance), before a notification is posted on it; creating it again changes nothing.
 */
class NotificationChannelCreator(
    private val context: Context,
    private val resourceProvider: MessagingNotificationResourceProvider,
) {
    fun execute() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !resourceProvider.hasChannel()) return
        val channel = NotificationChannel(
            resourceProvider.getNotNullNotificationChannelId(),
            resourceProvider.notificationChannelName,
            resourceProvider.notificationChannelImportance,
        )
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
