package messaging.notification

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.notification.ui.ContentIntentProvider
import app.notification2.ErrorNotifier
import app.notification2.NotificationResourceProvider
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import timber.log.Timber
import com.fenlelia.messaging.core.notification.ui.action.NotificationErrorIdProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider

/**
 * A notifier responsible for displaying error notifications.
 *
 * @param context The context used for accessing system services and
 * resources.
 * @param resourceProvider Provides resources such as icons, colors, and text
 * for notifications.
 * @param notificationErrorIdProvider Generates the notification ID.
 * @param timeProvider Provides the current time for timestamping notifications.
 * @param contentIntentProvider Provides the pending intent to handle user
 * interaction.
 */
class DefaultErrorNotifier(
    private val resourceProvider: NotificationResourceProvider,
    private val context: Context,
    private val notificationErrorIdProvider: NotificationErrorIdProvider,
    private val timeProvider: TimeProvider,
    private val contentIntentProvider: ContentIntentProvider,
) : ErrorNotifier {

    /**
     * Displays an error notification to the user if notification and permission
     * requirements are met.
     *
     * This function first checks if the user has enabled notifications and if the
     * POST_NOTIFICATIONS permission is granted. If all prerequisites are satisfied,
     * it builds and posts a notification with various customizations such as text,
     * priority, colors, icons, and actions.
     *
     * @param notification The `NotificationMessage` object used for its conversation
     * ID and for the content intent.
     */
    override fun showError(notification: NotificationMessage) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Checked before anything is built, so nothing is built when posting is not allowed. The
        // method returns without posting, and the caller gets no result to tell the cases apart.
        if (
            !notificationManager.areNotificationsEnabled() ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.tag("MESSAGING_TAG").d("Notifications are not enabled")
            return
        }
        // Uses the same channel as message notifications. Unlike DefaultMessageNotifier, this
        // never runs a channel creator.
        val notificationBuilder =
            NotificationCompat.Builder(context, resourceProvider.safeChannelId)

        // Only content text is set. There is no title, group or messaging style.
        notificationBuilder
            .setContentText(context.getString(resourceProvider.errorContent))
            .setAutoCancel(true)

        notificationBuilder
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setWhen(timeProvider.now())
            .setPriority(resourceProvider.priority)

        // color, largeIcon and smallIcon are resource IDs, where 0 means "not set". color is
        // resolved with getColor rather than used as a color value.
        if (resourceProvider.color != 0) {
            notificationBuilder.setColor(
                ContextCompat.getColor(context, resourceProvider.color)
            )
        }
        if (resourceProvider.largeIcon != 0) {
            notificationBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    resourceProvider.largeIcon,
                )
            )
        }
        if (resourceProvider.smallIcon != 0) {
            notificationBuilder.setSmallIcon(resourceProvider.smallIcon)
        } else {
            notificationBuilder.setSmallIcon(context.applicationInfo.icon)
        }

        // The content intent comes from the same provider as message notifications, based on the
        // failed notification.
        notificationBuilder.setContentIntent(
            contentIntentProvider.getContentIntent(notification)
        )

        // The ID comes from the error ID provider, keyed by conversation ID. If it returns the
        // same ID for a conversation, a newer error replaces the earlier one.
        notificationManager.notify(
            notificationErrorIdProvider.getId(notification.conversationId),
            notificationBuilder.build(),
        )
    }
}
