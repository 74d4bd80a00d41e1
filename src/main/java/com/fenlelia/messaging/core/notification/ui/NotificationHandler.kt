/*
 * Defines a single handler that reports whether it handled a messaging notification.
 */
package com.fenlelia.messaging.core.notification.ui

import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification

interface NotificationHandler {
    fun notify(notification: MessagingNotification): Boolean
}
