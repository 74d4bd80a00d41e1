/*
 * Holds the resource ids and settings used to build notifications and their channel, with defaults
 * taken from the library's R resources. Channel importance defaults to
 * NotificationManager.IMPORTANCE_DEFAULT on API 24 and above and to 0 below that.
 */
package app.notification2

import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fenlelia.messaging.core.R
import app.messaging.requireNonNullValue
import utils.isNotNullOrEmpty

data class MessagingNotificationResourceProvider(
    val notificationLargeIcon: Int = 0,
    val notificationSmallIcon: Int = 0,
    val notificationInlineReplyHint: Int = R.string.mc_default_notification_inline_reply_hint,
    val notificationChannelName: String? = null,
    val notificationChannelId: String? = null,
    val notificationColor: Int = R.color.mc_push_notification_color,
    val notificationChannelColor: Int = 0,
    val vibrationChannelEnable: Boolean = true,
    val lightsChannelEnable: Boolean = true,
    val lightsColor: Int = R.color.mc_push_notification_lights_color,
    val notificationChannelImportance: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationManager.IMPORTANCE_DEFAULT else 0,
    val notificationChannelSound: Uri? = null,
    val notificationDefaultTitle: Int = R.string.mc_default_notification_title,
    val notificationFailedMessage: Int = R.string.mc_notification_failed_message,
    val notificationIdErrorSuffix: Int = R.string.mc_notification_id_error_suffix,
    val notificationErrorContent: Int = R.string.mc_direct_reply_error,
    val notificationPriority: Int = NotificationCompat.PRIORITY_HIGH,
) {
    /**
     * Declared in the class body, so it is left out of the generated equals, hashCode, copy and
     * toString. It can only be set from inside this class.
     */
    var audioAttributes: AudioAttributes? = null
        private set

    /**
     * True only when both the channel id and the channel name are non-null and non-empty.
     */
    fun hasValidChannel() = notificationChannelId.isNotNullOrEmpty() && notificationChannelName.isNotNullOrEmpty()

    val safeChannelId: String
        get() = if (notificationChannelId.isNotNullOrEmpty()) requireNonNullValue(notificationChannelId) else ""

    /**
     * The empty companion gives other code a target for extension members on this type.
     */
    companion object
}
