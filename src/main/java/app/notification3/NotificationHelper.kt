/*
 * Registers a high-importance notification channel and posts notifications built from
 * NotificationData. On Android O and later, a Normal notification is posted to that channel's id,
 * so the channel from createChannel must exist first. showNotification reads the title, subject
 * and payload from the extras, falling back to fixed text or the content. It applies the optional
 * colour and icons from NotificationResourceProvider and attaches a content intent from
 * NotificationIntentFactory.
 */
package app.notification3

import pt.soldatro.core.models.NotificationType
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.notification.NotificationData
import app.notification2.NotificationResourceProvider
import app.notification4.NotificationIntentFactory
import java.time.Instant
import java.util.Date
import kotlin.random.Random

class NotificationHelper(
        private val notificationManager: NotificationManager,
        private val resourceProvider: NotificationResourceProvider,
) {

        /**
         * Returns early below API 26, where NotificationChannel does not exist. Calling it again
         * with the same id does not create a second channel.
         */
        fun createChannel() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        return
                }

                val name: CharSequence = "Marketplace"
                val channel =
                        NotificationChannel(
                                GENERAL_CHANNEL_ID,
                                name,
                                NotificationManager.IMPORTANCE_HIGH
                        )
                channel.description = "Notificações normais do Marketplace"
                channel.enableVibration(true)
                channel.enableLights(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(channel)

        }

        fun showNotification(
                context: Context,
                knockerNotification: NotificationData,
                type: NotificationType
        ) {
                // Only NotificationType.Normal maps to the general channel; every other type gets
                // an empty channel id, which matches no channel created here.
                val channelId: String =
                        if (type == NotificationType.Normal) GENERAL_CHANNEL_ID
                        else ""

                // Every notification is marked as the summary of one shared group and auto-cancels
                // when tapped. The title defaults to "Marketplace" and the text to the content
                // when there is no subject. A value under these keys that is not a String throws
                // ClassCastException.
                val builder = NotificationCompat.Builder(context, channelId)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(Date.from(Instant.now()).time)
                        .setContentTitle(knockerNotification.extras["title"] as String? ?: "Marketplace")
                        .setContentText(
                                knockerNotification.extras["subject"] as String?
                                        ?: knockerNotification.content
                        )
                        .setTicker(knockerNotification.content)
                        .setOnlyAlertOnce(true)
                        .setGroup(GENERAL_NOTIFICATION_GROUP)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setGroupSummary(true)

                // A subject that is present and not blank appears both as the content text and as
                // the sub text.
                knockerNotification.extras["subject"]?.let {
                        val subText = it as String
                        if (subText.isNotBlank()) {
                                builder.setSubText(subText)
                        }
                }

                // A resource id of 0 means nothing is configured. It is skipped so
                // ContextCompat.getColor and decodeResource never get an invalid id; the same
                // applies to the large icon below, while the small icon falls back to the app icon.
                if (resourceProvider.getColor() != 0) {
                        builder.setColor(
                                ContextCompat.getColor(
                                        context,
                                        resourceProvider.getColor()
                                )
                        )
                }

                if (resourceProvider.getLargeIcon() != 0) {
                        builder.setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.resources,
                                        resourceProvider.getLargeIcon()
                                )
                        )
                }

                if (resourceProvider.getSmallIcon() != 0) {
                        builder.setSmallIcon(resourceProvider.getSmallIcon())
                } else {
                        builder.setSmallIcon(context.applicationInfo.icon)
                }

                // This string equals the value of Notification.CATEGORY_RECOMMENDATION.
                builder.setCategory("recommendation")

                // A missing payload extra is passed to the factory as null.
                val intent = NotificationIntentFactory(context).createContentIntent(
                        knockerNotification.extras["payload"] as String?
                )

                builder.setContentIntent(intent)

                // A random id makes each call post a new notification rather than replace an
                // earlier one, though two calls can collide on the same id by chance.
                notificationManager.notify(Random.nextInt(), builder.build())
        }

        /**
         * Both ids are constant strings, so the channel and the group stay the same across
         * launches.
         */
        private companion object {

                private const val GENERAL_NOTIFICATION_GROUP =
                        "Marketplace_GENERAL_NOTIFICATION_GROUP"

                private const val GENERAL_CHANNEL_ID =
                        "Marketplace_GENERAL_CHANNEL_ID"

        }
}
