package messaging.notification

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.notification.data.usecase.NotificationIdProvider
import app.messaging.ui.withImmutableFlag
import com.fenlelia.messaging.core.notification.ui.ContentIntentProvider
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationCreator
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider
import com.fenlelia.messaging.core.notification.ui.UserNameProvider
import com.fenlelia.messaging.core.notification.ui.NotificationDismissedBroadcastReceiver
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import timber.log.Timber
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.ui.action.NotificationActionInjector
import com.fenlelia.messaging.core.notification.ui.action.NotificationMessageFormatter
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.utils.RequestCodes
import notificationchannel.NotificationChannelCreator

/**
 *
 * A notifier responsible for displaying message alerts.
 *
 * This component handles the visual presentation of notifications, including formatting,
 * channel management, and permission checks. It relies on [NotificationChannelCreator] to ensure
 * the appropriate channel exists before displaying alerts.
 */
open class DefaultMessageNotifier(
    private val context: Context,
    private val resourceProvider: MessagingNotificationResourceProvider,
    private val notificationDataSource: NotificationDataSource,
    private val notificationIdProvider: NotificationIdProvider,
    private val notificationMessageFormatter: NotificationMessageFormatter,
    private val selfNameProvider: UserNameProvider?,
    private val notificationChannelCreator: NotificationChannelCreator,
    private val notificationActionInjector: NotificationActionInjector,
    private val timeProvider: TimeProvider,
    private val contentIntentProvider: ContentIntentProvider,
) : MessagingNotificationCreator {

    /**
     * Displays a message notification to the user.
     *
     * This method verifies that notifications are enabled and that the POST_NOTIFICATIONS
     * permission is granted. If both conditions are satisfied, it builds and displays
     * the notification. Otherwise the notification is not shown, and the method logs the
     * reason for failure.
     *
     * @param notificationMessage The [NotificationMessage] instance containing the details of the
     * message to be displayed.
     * @return `true` if the notification was successfully displayed, `false` otherwise.
     */
    override fun createAndShowNotification(notificationMessage: NotificationMessage): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        // The builder is built before the permission check. Channel creation, the data source
        // lookup and the dismiss intent therefore run even when nothing gets posted.
        val builder = createNotification(notificationMessage)
        // The ID comes only from the conversation ID. When the provider returns the same ID for a
        // conversation, notify replaces that conversation's earlier notification instead of adding
        // one.
        val notificationId = getNotificationId(notificationMessage)

        // Both conditions must hold. Notifications turned off in settings and a missing runtime
        // permission both lead to the same log line and false.
        if (
            !notificationManager.areNotificationsEnabled() ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.tag("MESSAGING_TAG").d("Notifications are not enabled")
            return false
        } else {
            notificationManager.notify(notificationId, builder.build())
            return true
        }
    }

    /**
     * Retrieves the notification ID for the given message.
     *
     * This function delegates the generation of the ID to the [NotificationIdProvider],
     * using the conversation ID.
     *
     * @param message The [NotificationMessage] object containing the data for the notification.
     * @return An integer ID that identifies the notification.
     */
    private fun getNotificationId(message: NotificationMessage) =
        notificationIdProvider.execute(message.conversationId)

    /**
     * Builds and configures a [NotificationCompat.Builder] for a given [NotificationMessage].
     *
     * This function configures the notification with relevant details, including:
     * - Notification channel where the notification will appear
     * - Automatic dismissal when tapped
     * - Default alert behaviors (sound, vibration, lights)
     * - Title and subtext based on the sender and ad details
     * - Notification grouping to avoid clutter
     * - Custom notification colors, large icon, and small icon (if set)
     * - Message style, including past and new messages
     * - Dismiss action to remove only the displayed messages
     *
     * @param notification The [NotificationMessage] containing message details such as sender
     * name, conversation ID and ad information.
     * @return A fully configured [NotificationCompat.Builder] instance ready to be posted to the
     * notification manager.
     */
    override fun createNotification(notification: NotificationMessage): NotificationCompat.Builder {
        val newMessageNotificationBuilder =
            NotificationCompat.Builder(context, resourceProvider.getNotNullNotificationChannelId())
        val conversationId = notification.conversationId
        // A null or empty sender name falls back to a string resource: the failed-message text for
        // a failed message, otherwise the default title.
        val senderUserName =
            notification.fromUserName.takeIf { it.isNullOrEmpty().not() }
                ?: context.getString(
                    if (notification.isFailedMessage) {
                        resourceProvider.notificationFailedMessage
                    } else {
                        resourceProvider.notificationDefaultTitle
                    }
                )

        // Reply and other actions are added first. The rest of the chain continues on whatever
        // builder inject returns.
        notificationActionInjector
            .execute(newMessageNotificationBuilder, notification, notification.hasReplyAction)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setWhen(timeProvider.getTime())
            .setContentTitle(senderUserName)
            .setTicker(senderUserName)
            .setSubText(notification.adSubject)
            .setOnlyAlertOnce(true)
            .setGroup(
                conversationId.takeIf { conversationId.isNullOrEmpty().not() }
                    ?: "messaging_notification_group"
            )
            .setPriority(resourceProvider.notificationPriority)
            .setGroupSummary(true)

        // Must run before the notification is posted. On Android 8.0 and later, a notification on
        // a channel that does not exist is not shown.
        notificationChannelCreator.execute()

        // color, largeIcon and smallIcon are resource IDs, where 0 means "not set". color is
        // resolved with getColor rather than used as a color value.
        if (resourceProvider.notificationColor != 0) {
            newMessageNotificationBuilder.setColor(
                ContextCompat.getColor(context, resourceProvider.notificationColor)
            )
        }
        if (resourceProvider.notificationLargeIcon != 0) {
            newMessageNotificationBuilder.setLargeIcon(
                BitmapFactory.decodeResource(context.resources, resourceProvider.notificationLargeIcon)
            )
        }
        if (resourceProvider.notificationSmallIcon != 0) {
            newMessageNotificationBuilder.setSmallIcon(resourceProvider.notificationSmallIcon)
        } else {
            newMessageNotificationBuilder.setSmallIcon(context.applicationInfo.icon)
        }

        // A null result sets neither the style nor the delete intent. An empty collection gets no
        // style but still gets a delete intent.
        notificationDataSource.get(conversationId)?.let { notifications ->
            buildMessagingStyle(notifications)?.let { style ->
                newMessageNotificationBuilder.setStyle(style)
            }

            newMessageNotificationBuilder.setDeleteIntent(createDismissIntent(notifications))
        }
        newMessageNotificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        newMessageNotificationBuilder.setContentIntent(
            contentIntentProvider.execute(notification)
        )
        return newMessageNotificationBuilder
    }

    protected open fun buildMessagingStyle(
        notifications: Collection<NotificationMessage>,
    ): NotificationCompat.Style? {
        // Returning null leaves the builder's default style in place.
        if (notifications.isEmpty()) return null

        // Falls back to an empty name when no selfNameProvider is supplied.
        val selfPerson = Person.Builder().setName(getSelfName()).build()
        val messagingStyle = NotificationCompat.MessagingStyle(selfPerson)

        for (notification in notifications) {
            val message = getMessageText(notification)
            val senderName = notificationMessageFormatter.extractUsernameForNotification(notification)
            val senderPerson = Person.Builder().setName(senderName).build()
            // Every message gets the current time, not its own send time. Their order follows the
            // collection's iteration order.
            messagingStyle.addMessage(message, timeProvider.getTime(), senderPerson)
            // Overwritten on each pass, so the last notification's adSubject wins. With three
            // messages, the third one's subject is the title.
            messagingStyle.setConversationTitle(notification.adSubject)
        }

        return messagingStyle
    }

    protected open fun getMessageText(notification: NotificationMessage): String =
        notificationMessageFormatter.execute(notification)

    /**
     * Retrieves the name of the current user for display in notifications.
     * @return The name of the current user, or an empty string if none is available.
     */
    private fun getSelfName(): String = selfNameProvider?.provideUserName() ?: ""

    /**
     * Creates a [PendingIntent] that handles the dismissal of one or more messaging notifications.
     *
     * This intent is triggered when the user dismisses a message notification. It creates a broadcast
     * intent that is processed by the [NotificationDismissedBroadcastReceiver].
     *
     * @param notifications The collection of [NotificationMessage] objects that were displayed in
     * the notification.
     * @return A `PendingIntent` that is triggered when a notification is dismissed.
     */
    protected open fun createDismissIntent(
        notifications: Collection<NotificationMessage>?,
    ): PendingIntent {
        // The current time, as a string, is passed along with the list of dismissed messages.
        val deletingIntent =
            NotificationDismissedBroadcastReceiver.createIntent(
                context,
                notifications ?: emptyList(),
                timeProvider.getTime().toString(),
            )
        // The request code follows the conversation's notification ID, falling back to 5001 when
        // there are no messages. FLAG_UPDATE_CURRENT updates the extras of that conversation's
        // existing PendingIntent instead of creating a separate one.
        val requestCode = notifications?.firstOrNull()?.let { getNotificationId(it) } ?: RequestCodes.DISMISS_NOTIFICATION_REQUEST_CODE
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            deletingIntent,
            withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT),
        )
    }
}
