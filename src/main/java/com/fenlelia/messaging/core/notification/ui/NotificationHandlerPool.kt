/*
 * Keeps an ordered, mutable list of NotificationHandler instances and offers a notification to
 * them until one accepts it. Handlers registered later are asked first, so a later registration
 * can override earlier ones.
 */
package com.fenlelia.messaging.core.notification.ui

import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification

class NotificationHandlerPool {

    private val notificationHandlers = mutableListOf<NotificationHandler>()

    fun buildNotification(messagingNotification: MessagingNotification): Boolean {
        // Ask handlers from the last registered to the first; stop at the first one that handles it.
        for (order in notificationHandlers.indices.reversed()) {
            if (notificationHandlers[order].notify(messagingNotification)) {
                return true
            }
        }
        // Reached when the list is empty or every handler returned false.
        return false
    }

    fun clear() {
        notificationHandlers.clear()
    }

    fun contains(notificationHandler: NotificationHandler): Boolean =
        notificationHandlers.contains(notificationHandler)

    /**
     * Duplicates are not rejected, so registering twice adds a second entry.
     */
    fun register(notificationHandler: NotificationHandler) {
        notificationHandlers.add(notificationHandler)
    }

    fun unregister(notificationHandler: NotificationHandler) {
        // MutableList.remove drops only the first equal entry.
        notificationHandlers.remove(notificationHandler)
    }
}
