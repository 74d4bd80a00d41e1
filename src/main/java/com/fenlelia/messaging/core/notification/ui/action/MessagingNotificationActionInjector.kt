/*
 * Adds an inline-reply action to a NotificationCompat.Builder. execute adds the action only when
 * hasReplyAction is true. createReplyAction builds the reply label from a resource hint and the
 * sender name, and attaches a RemoteInput under a fixed key. createReplyActionPendingIntent wraps
 * a broadcast Intent for DirectReplyBroadcastReceiver, built from the message and the current time
 * from TimeProvider. The receiver reads the typed reply from the intent under that same
 * RemoteInput key.
 */
package com.fenlelia.messaging.core.notification.ui.action

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.common.ui.utils.MessagingActivityClassProvider
import com.fenlelia.messaging.core.common.ui.utils.addMutableFlagIfNeeded
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.notification.ui.DirectReplyBroadcastReceiver
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

class MessagingNotificationActionInjector(
    private val context: Context,
    private val activityClassProvider: MessagingActivityClassProvider,
    private val resourceProvider: MessagingNotificationResourceProvider,
    private val timeProvider: TimeProvider,
) : NotificationActionInjector {

    fun createReplyAction(notification: NotificationMessage?): NotificationCompat.Action {
        val userName = notification?.fromUserName

        var replyLabel =
            if (0 != resourceProvider.notificationInlineReplyHint) {
                // A hint resource id of 0 means no hint is configured, and the label becomes
                // empty. Otherwise the hint is formatted with the sender name, and an empty string
                // is passed when the name fails isNotEmpty.
                context.resources.getString(
                    resourceProvider.notificationInlineReplyHint,
                    if (!userName.isNotEmpty()) "" else userName,
                )
            } else {
                ""
            }

        // Key for the string that's delivered in the action's intent
        val remoteInput =
            RemoteInput.Builder("com.fenlelia.messaging.getUi.utils.ReplyAction")
                .setLabel(
                    if (!TextUtils.isEmpty(replyLabel)) {
                        replyLabel
                    } else {
                        // An empty label is passed as null, so the RemoteInput carries no label
                        // rather than a blank one.
                        null
                    },
                )
                .build()

        // The same replyLabel is also the action title. The intent is null when the notification
        // is null.
        return NotificationCompat.Action.Builder(
            R.drawable.ic_send_message_24dp,
            replyLabel,
            createReplyActionPendingIntent(notification),
        )
            .addRemoteInput(remoteInput)
            .setAllowGeneratedReplies(true)
            .build()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun createReplyActionPendingIntent(notification: NotificationMessage?): PendingIntent? {
        // Without a message there is nothing for the receiver to reply to, so no PendingIntent is
        // built.
        notification ?: return null

        // Build a PendingIntent for the reply action to trigger.
        return PendingIntent.getBroadcast(
            context,
            RequestCodes.DIRECT_REPLY_REQUEST_CODE,
            DirectReplyBroadcastReceiver.newIntent(context, notification, timeProvider.getTime().toString()),
            addMutableFlagIfNeeded(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    override fun execute(
        builder: NotificationCompat.Builder,
        notificationMessage: NotificationMessage?,
        hasReplyAction: Boolean
    ): NotificationCompat.Builder = run {
        // When hasReplyAction is false, the builder is returned unchanged.
        if (hasReplyAction) {
            // addAction returns the same builder, so callers can keep chaining.
            builder.addAction(createReplyAction(notificationMessage))
        } else {
            builder
        }
    }
}
