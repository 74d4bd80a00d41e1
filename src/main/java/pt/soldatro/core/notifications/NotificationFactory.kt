/*
 * Turns an incoming KnockerNotification into a posted system notification. handleNotification
 * picks the channel and reads the JSON payload's type. Price-drop and new-results payloads go
 * through loadImage, which downloads the image with Picasso and then calls showNotification with
 * the bitmap, or with null on failure. Every other case goes straight to showNotification.
 * createChannel registers the channel that Normal notifications post to, and pendingTargets is
 * shared by the image callbacks that loadImage posts.
 */
package pt.soldatro.core.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider
import com.oblera.knocker.android.model.KnockerNotification
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.time.Instant
import java.util.Date

import pt.soldatro.core.dtos.NewResultsPayloadNotificationIntentDTO
import pt.soldatro.core.dtos.PriceDropPayloadNotificationIntentDTO
import pt.soldatro.core.dtos.TypeNotificationIntentDTO
import pt.soldatro.core.models.NormalNotificationType
import pt.soldatro.core.models.NotificationType
import pt.soldatro.core.notifications.intentproviders.NormalContentIntentProvider
import pt.soldatro.legacy.utils.JsonMapper
import pt.soldatro.legacy.utils.UtilsKotlin

/**
 * notificationManager both registers the channel and posts notifications. The resource ids from
 * resourceProvider are treated as unset when they are 0.
 */
class NotificationFactory(
    private val notificationManager: NotificationManager,
    private val resourceProvider: MessagingNotificationResourceProvider
) {

    companion object

    // Picasso keeps targets only weakly, so pending ones are held here until a callback runs.
    private val pendingTargets = mutableSetOf<Target>()

    /**
     * Each call posts a fresh notification under a new id. Each one is also marked as the group
     * summary of the same group.
     */
    @SuppressLint("MissingPermission")
    private fun showNotification(
        context: Context,
        notification: KnockerNotification,
        channelId: String,
        largeImage: Bitmap?
    ) {
        // The title falls back to "SoldaTro" and the text to the notification content when the
        // data has no title or subject.
        val builder = NotificationCompat.Builder(context, channelId).apply {
            setAutoCancel(true)
            setDefaults(Notification.DEFAULT_ALL)
            setWhen(Date.from(Instant.now()).time)
            notification.data["title"]?.let {
                setContentTitle(it)
            } ?: setContentTitle("SoldaTro")
            notification.data["subject"]?.let {
                setContentText(it)
            } ?: setContentText(notification.content)
            setTicker(notification.content)
            setOnlyAlertOnce(true)
            setGroup("SoldaTro_GENERAL_NOTIFICATION_GROUP")
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setGroupSummary(true)
        }

        // A downloaded image serves as both the collapsed large icon and the expanded big picture.
        if (largeImage != null) {
            builder.apply {
                setLargeIcon(largeImage)
                setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(largeImage)
                )
            }
        }

        // The resource large icon is only a fallback for when no image was downloaded and an icon
        // id is configured.
        if (largeImage == null && resourceProvider.notificationLargeIcon != 0) {
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    resourceProvider.notificationLargeIcon
                )
            )
        }


        // A non-blank subject is therefore shown twice, as the content text and again as the sub
        // text.
        notification.data["subject"]?.let {
            if (it.isNotBlank()) {
                builder.setSubText(it)
            }
        }
        // The color goes through ContextCompat.getColor, so notificationColor is a color resource
        // id rather than an ARGB value.
        if (resourceProvider.notificationColor != 0) {
            builder.setColor(
                ContextCompat.getColor(context, resourceProvider.notificationColor)
            )
        }

        if (resourceProvider.notificationSmallIcon != 0) {
            builder.setSmallIcon(
                resourceProvider.notificationSmallIcon
            )
        }

        builder.setCategory(Notification.CATEGORY_RECOMMENDATION)
        // The same id goes to the content intent and to notify, which ties the tap action to this
        // notification.
        val newNotificationId = UtilsKotlin.generateNotificationId()
        builder.setContentIntent(NormalContentIntentProvider(context).createPendingIntent(notification.data["payload"], newNotificationId))
        notificationManager.notify(newNotificationId, builder.build())
    }

    /**
     * A null or blank url skips the download, so the notification appears at once without an
     * image.
     */
    private fun loadImage(url: String?, context: Context, knockerNotification: KnockerNotification, channelId: String) {
        if (url.isNullOrBlank()) {
            showNotification(context, knockerNotification, channelId, null)
            return
        }
        try {
            // Picasso's into(Target) must run on the main thread, so the load is posted to the
            // main looper whatever thread handleNotification was called on.
            Handler(Looper.getMainLooper()).post {
                val target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        pendingTargets.remove(this)
                        showNotification(context, knockerNotification, channelId, bitmap)
                    }
                    // If the download fails, the notification is shown without the image.
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        pendingTargets.remove(this)
                        showNotification(context, knockerNotification, channelId, null)
                    }
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                }
                // The target is added before the load starts and removed in either callback, so it
                // stays referenced for the whole download.
                pendingTargets.add(target)
                Picasso.get().load(url).into(target)
            }
        } catch(_: Exception) { }
    }

    /**
     * Channels exist only from Android O, so older versions skip this. The id must match the one
     * handleNotification uses for Normal notifications.
     */
    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("SoldaTro_GENERAL_CHANNEL_ID", "SoldaTro", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.apply {
                description = "Notificações normais do SoldaTro"
                enableVibration(true)
                enableLights(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun handleNotification(context: Context, knockerNotification: KnockerNotification, type: NotificationType) {
        // Only NotificationType.Normal maps to the registered channel. Any other type gets an
        // empty channel id.
        val channelId = if (type == NotificationType.Normal) "SoldaTro_GENERAL_CHANNEL_ID" else ""
        val payload = knockerNotification.data["payload"]
        // Without a payload there is no type to branch on and no image url, so a plain
        // notification is shown.
        if (payload == null) {
            showNotification(context, knockerNotification, channelId, null)
            return
        }
        // The payload is parsed twice: first as TypeNotificationIntentDTO only to read its type,
        // then as the type-specific DTO to get typedData.imageUrl.
        when (JsonMapper.getInstance().readValue(payload?.toByteArray(Charsets.UTF_8), TypeNotificationIntentDTO::class.java).type) {
            NormalNotificationType.PriceDrop -> {
                val payloadDTO = JsonMapper.getInstance().readValue(payload?.toByteArray(Charsets.UTF_8), PriceDropPayloadNotificationIntentDTO::class.java)
                loadImage(payloadDTO.typedData.imageUrl, context, knockerNotification, channelId)
            }
            NormalNotificationType.NewResults -> {
                val payloadDTO = JsonMapper.getInstance().readValue(payload?.toByteArray(Charsets.UTF_8), NewResultsPayloadNotificationIntentDTO::class.java)
                loadImage(payloadDTO.typedData.imageUrl, context, knockerNotification, channelId)
            }
            else -> showNotification(context, knockerNotification, channelId, null)
        }
    }
}
