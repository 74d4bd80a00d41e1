/*
 * Produces the body text and sender prefix shown in message notifications. execute picks the body
 * in this order: the message text, then an attachment-count plural, then a default string.
 * executeWithUsername puts extractUsernameForNotification in front of that body.
 */
package com.fenlelia.messaging.core.notification.ui.action

import android.content.Context
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.notification.ui.UserNameProvider
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

private const val SPACE = " "

private const val COLON = ":"

open class NotificationMessageFormatter(
    private val context: Context?,
    userNameProvider: UserNameProvider?,
) {

    /**
     * Without a context, the default body is an empty string.
     */
    private val defaultNotificationContent: String = context?.resources?.getString(R.string.mc_default_notification_body) ?: ""
    /**
     * Read once at construction, so later changes to the user name are not seen.
     */
    protected val username: String = userNameProvider?.provideUserName() ?: ""

    fun execute(notification: NotificationMessage?): String {
        return when {
            notification == null -> defaultNotificationContent
            // Text takes priority: a message with both text and attachments shows only the text.
            !notification.message.isNullOrEmpty() ->
                notification.message
            // For example, 3 attachments passes 3 both as the plural quantity and as the format
            // argument. The branch is skipped without a context.
            notification.numberOfAttachments > 0 && context != null -> {
                context.resources.getQuantityString(
                    R.plurals.mc_inbox_number_of_attachments,
                    notification.numberOfAttachments,
                    notification.numberOfAttachments
                )
            }
            else -> {
                defaultNotificationContent
            }
        }
    }

    /**
     * For example, direction 0, sender "A" and message "hi" give "A: hi". A null notification
     * gives a leading space followed by the default body.
     */
    fun executeWithUsername(notificationMessage: NotificationMessage?) =
        "${extractUsernameForNotification(notificationMessage)}$SPACE${execute(notificationMessage)}"

    open fun extractUsernameForNotification(notificationMessage: NotificationMessage?): String {
        return when {
            notificationMessage == null -> ""
            // Direction 0 uses the sender's name, or an empty prefix if it is null. Any other
            // direction uses the local username.
            notificationMessage.direction == 0 -> notificationMessage.fromUserName?.let { "$it$COLON" } ?: ""
            else -> "${username}$COLON"
        }
    }
}
