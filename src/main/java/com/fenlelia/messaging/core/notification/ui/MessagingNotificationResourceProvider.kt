/*
 * Holds the resource ids and channel settings used to build messaging notifications, each with a
 * default so callers override only what they need. Icons and the channel color default to the
 * NOT_PROVIDED sentinel, while text, colors, importance and priority default to library resources
 * or NotificationCompat and NotificationManagerCompat constants.
 */
package com.fenlelia.messaging.core.notification.ui

import android.media.AudioAttributes
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.utils.isNotEmpty

data class MessagingNotificationResourceProvider(
    @DrawableRes val notificationLargeIcon: Int = NOT_PROVIDED,
    @DrawableRes val notificationSmallIcon: Int = NOT_PROVIDED,
    @StringRes val notificationInlineReplyHint: Int = R.string.mc_default_notification_inline_reply_hint,
    val notificationChannelName: String? = null,
    val notificationChannelId: String? = null,
    @ColorRes val notificationColor: Int = R.color.mc_push_notification_color,
    @ColorRes val notificationChannelColor: Int = NOT_PROVIDED,
    val vibrationChannelEnable: Boolean = true,
    val lightsChannelEnable: Boolean = true,
    @ColorRes val lightsColor: Int = R.color.mc_push_notification_lights_color,
    val notificationChannelImportance: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT,
    val notificationChannelSound: Uri? = null,
    @StringRes val notificationDefaultTitle: Int = R.string.mc_default_notification_title,
    @StringRes val notificationFailedMessage: Int = R.string.mc_notification_failed_message,
    @StringRes val notificationIdErrorSuffix: Int = R.string.mc_notification_id_error_suffix,
    @StringRes val notificationErrorContent: Int = R.string.mc_direct_reply_error,
    val notificationPriority: Int = NotificationCompat.PRIORITY_HIGH,
) {
    companion object {
        /**
         * Zero marks a resource the caller left unset; it is the default for both icons and the
         * channel color.
         */
        const val NOT_PROVIDED = 0
    }

    var notificationChannelAudioAttributes: AudioAttributes? = null
        private set

    /**
     * Gives the channel id when it passes isNotEmpty and falls back to an empty string otherwise,
     * so callers get a non-null String without handling null themselves.
     */
    fun getNotNullNotificationChannelId(): String =
        if (notificationChannelId.isNotEmpty()) notificationChannelId!! else ""

    /**
     * A channel counts as configured only when both the id and the name pass isNotEmpty; an id
     * alone is not enough.
     */
    fun hasChannel(): Boolean =
        notificationChannelId.isNotEmpty() && notificationChannelName.isNotEmpty()
}
