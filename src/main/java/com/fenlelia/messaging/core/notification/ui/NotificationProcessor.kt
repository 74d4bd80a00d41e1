/*
 * Filters incoming push payloads and forwards the messaging ones to NotificationCenter as a
 * MessagingNotification. It returns true only when the payload was forwarded.
 */
package com.fenlelia.messaging.core.notification.ui

import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification

open class NotificationProcessor(
    private val notificationCenter: NotificationCenter,
    private val messagingPushKey: String,
    private val messagingPushValue: String,
) {
    open fun processNotification(
        data: Map<String, String>?,
        content: String?,
        notificationId: String?,
    ): Boolean {
        val providerKey = data?.get(messagingPushKey)
        // A null map or a missing key gives a null providerKey, which never equals the non-null
        // messagingPushValue, so the payload is rejected.
        if (messagingPushValue != providerKey) {
            // Not a messaging push, leave it to other processors
            return false
        }
        val message = MessagingNotification(data, content, notificationId)
        notificationCenter.processNotification(message)
        return true
    }
}
