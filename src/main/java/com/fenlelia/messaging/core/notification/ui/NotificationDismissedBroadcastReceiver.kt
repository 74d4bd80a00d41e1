/*
 * Carries the dismiss of one or more notification messages from a notification to its per-message
 * handling. The companion's createIntent builds an explicit intent for this receiver, with an
 * action starting with the dismiss prefix and the messages as a parcelable list extra. When that
 * intent comes back, onReceive checks the action prefix, reads the list back under the same key
 * and handles each message in turn. Nothing is kept between calls: the cancel use case and tracker
 * come from MessagingUI.objectLocator on each broadcast.
 */
package com.fenlelia.messaging.core.notification.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.oblera.knocker.android.Knocker
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.data.tracking.events.NotificationDismissedEvent
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import timber.log.Timber

/**
 * This broadcast receiver gets the notifications dismiss intent. It reads the dismissed notifications
 * from the intent and, for each of them, dismisses its conversation, publishes a conversation read
 * event and removes the matching Knocker notification.
 */
class NotificationDismissedBroadcastReceiver : BroadcastReceiver() {

    /**
     * The key must match the one createIntent writes. Null when the extra was never put, which
     * createIntent does for an empty collection.
     */
    private fun extractNotifications(intent: Intent): ArrayList<NotificationMessage>? {
        return intent.getParcelableArrayListExtra("com.fenlelia.messaging.getUi.utils.key_notification")
    }

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // contains rather than equals, because createIntent appends an actionId to the prefix, so
        // every real action is longer than the prefix itself.
        val action = intent.action
        if (action != null && action.isNotEmpty() &&
            action.contains("com.fenlelia.messaging.getUi.utils.DismissAction") && context.isNotNull()) {
            val notifications: ArrayList<NotificationMessage>? = extractNotifications(intent)
            // An intent built from an empty collection carries no extra, so it ends here with no
            // work.
            if (!notifications.isNullOrEmpty()) {
                val locator = MessagingUI.objectLocator
                val dispatcher = locator.provideCancelNotification(context)
                val eventBus = locator.provideTrackerManager()

                // Each message is cancelled by conversationId, then tracked as completed, then
                // handed to Knocker, in that order.
                notifications.forEach { notificationMessage: NotificationMessage ->
                    dispatcher.execute(notificationMessage.conversationId, context)
                    eventBus.trackEvent(
                        NotificationDismissedEvent(
                            conversationId = notificationMessage.conversationId,
                            status = TrackingEventStatus.STATUS_COMPLETED
                        )
                    )
                    // The catch is per message, so a missing Knocker init is logged for each
                    // message and the loop still goes on to the next one.
                    try {
                        // A null lookup for this notificationId skips the dismiss call with no
                        // error.
                        Knocker.getNotification(context, notificationMessage.notificationId)?.let { notification ->
                            Knocker.onMessageDismissed(context, notification)
                        }
                    } catch (e: IllegalStateException) {
                        Timber.tag("MESSAGING_TAG")
                            .e(e, "Knocker must be initialized, call Knocker.init(context) in the Application class, or in the first Activity")
                    }
                }
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            notifications: Collection<NotificationMessage>,
            actionId: String
        ): Intent {
            return Intent(context, NotificationDismissedBroadcastReceiver::class.java).apply {
                // The suffix makes each action distinct, so Intent.filterEquals tells these
                // intents apart and PendingIntents built from them are not merged.
                action = "com.fenlelia.messaging.getUi.utils.DismissAction" + actionId
                if (notifications.isNotEmpty()) {
                    putParcelableArrayListExtra(
                        "com.fenlelia.messaging.getUi.utils.key_notification",
                        ArrayList(notifications)
                    )
                }
            }
        }
    }
}
