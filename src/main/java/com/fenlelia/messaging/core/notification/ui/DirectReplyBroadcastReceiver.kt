/*
 * Handles a notification's inline reply. onReceive takes the NotificationMessage and the typed
 * text from the intent, then marks the conversation read and sends the reply on a background
 * scope. The send result decides whether a new notification or an error notification is posted,
 * and each stage reports a SendMessageEvent to the tracker. Dependencies come lazily from
 * MessagingUI.objectLocator, so none is created until a reply is handled. newIntent builds the
 * matching intent, and its action string and extra key must match what onReceive reads.
 */
package com.fenlelia.messaging.core.notification.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.RemoteInput

import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventFrom
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.utils.isNotNullOrEmpty
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.notification.data.usecase.DirectReply
import com.fenlelia.messaging.core.notification.data.usecase.MarkNotificationAsRead

import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.tracking.events.SendMessageEvent
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class DirectReplyBroadcastReceiver : BroadcastReceiver() {

    private val replyApi: MarkNotificationAsRead by lazy {
        MessagingUI.objectLocator.provideMarkNotificationAsRead()
    }

    private val messageApi: DirectReply by lazy {
        MessagingUI.objectLocator.provideDirectReply()
    }

    /**
     * Work launched here runs on the IO context from the object locator, and onReceive returns
     * without waiting for it.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(MessagingUI.objectLocator.provideIoContext())
    }

    private val tracker: TrackerManager by lazy {
        MessagingUI.objectLocator.provideTrackerManager()

    }

    /**
     * Does nothing when conversationId is null. It runs as its own coroutine, so it has no set
     * order relative to the send in sendReply.
     */
    private fun markAsRead(notification: NotificationMessage) = scope.launch {
        notification.conversationId?.let {
            replyApi.execute(it)
        }
    }

    private fun sendReply(notification: NotificationMessage, reply: String, context: Context) {
        // The executing event is tracked before the coroutine starts, so it is recorded even if
        // the send later fails. onReceive has already checked conversationId, and the !! relies on
        // that check.
        trackSendEvent(notification, TrackingEventStatus.STATUS_EXECUTING)
        scope.launch {
            val failedMessage = context.resources?.getString(R.string.mc_notification_failed_message)
            val result = messageApi.execute(
                reply,
                null,
                notification.conversationId!!,
                notification,
                failedMessage
            )
            // On success the returned notification is shown. On failure the exception goes to
            // handleSendError. Only one of the two runs for a given result.
            result
                .onSuccess { handleSendSuccess(it, context) }
                .exceptionOrNull()?.let {
                    handleSendError(notification, it, context)
                }
        }
    }

    private fun handleSendError(
        notification: NotificationMessage,
        throwable: Throwable,
        context: Context
    ) {
        Timber.tag("MESSAGING_TAG")
            .e(throwable, "sendMessageOnErrorConsumer: ")
        // The creator may be null. In that case no error notification appears, but the failure is
        // still logged and tracked.
        MessagingUI.objectLocator.provideNotificationErrorCreator(context)
            ?.createNotificationError(notification)
        trackSendEvent(notification, TrackingEventStatus.STATUS_FAILED)
    }

    private fun handleSendSuccess(
        notification: NotificationMessage,
        context: Context
    ) {
        Timber.tag("MESSAGING_TAG").i("sendMessageOnNext: %s", notification)
        MessagingUI.objectLocator.provideNotificationCreator(context)
            ?.createAndShowNotification(notification)
        trackSendEvent(notification, TrackingEventStatus.STATUS_COMPLETED)
    }

    // messageTrack: 5 when the reply is being sent, 6 on success, 7 on failure
    private fun trackSendEvent(
        notification: NotificationMessage,
        messageTrack: Int
    ) {
        val messageId = notification.messageId
        val adSubject = notification.adSubject
        tracker.trackEvent(
            SendMessageEvent(
                messageId = messageId,
                from = TrackingEventFrom.FROM_DIRECT_REPLY_ANDROID_UI,
                status = messageTrack,
                messageText = notification.message,
                messageWithAttachment = false,
                messageSubject = adSubject,
            )
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        var notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "com.fenlelia.messaging.getUi.utils.key_notification",
                NotificationMessage::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("com.fenlelia.messaging.getUi.utils.key_notification") as? NotificationMessage
        }
        val s = intent.action
        // The check uses contains, not equality, because newIntent appends actionId to
        // this action.
        if (s != null && s.contains("com.fenlelia.messaging.getUi.utils.ReplyAction")) {
            val messageId = notification?.messageId
            // Returns without tracking anything when the notification, its message id or its
            // conversation id is missing or empty.
            if (notification == null || messageId == null || !messageId.isNotNullOrEmpty() || !notification.conversationId.isNotNullOrEmpty()
            ) return
            val remoteInput: Bundle? = RemoteInput.getResultsFromIntent(intent)
            // The typed text is stored under the base action string, without the actionId suffix.
            val reply = remoteInput?.getString("com.fenlelia.messaging.getUi.utils.ReplyAction")
            if (reply != null && reply.isNotNullOrEmpty()) {
                markAsRead(notification!!)
                sendReply(notification, reply, context)
            }

        }
    }

    companion object {
        fun newIntent(
            context: Context,
            notification: NotificationMessage,
            actionId: String
        ): Intent {
            val intent = Intent(context, DirectReplyBroadcastReceiver::class.java)
            // The action is the base action with actionId appended. For example, actionId "42"
            // gives the base action followed by "42".
            intent.action = "com.fenlelia.messaging.getUi.utils.ReplyAction" + actionId
            intent.putExtra("com.fenlelia.messaging.getUi.utils.key_notification", notification)
            return intent
        }
    }
}
