/*
 * Bridges the push handler pool to coroutines: register and unregister pass straight to the pool,
 * and flow registers a handler that forwards each notification for as long as the flow is
 * collected.
 */
package com.fenlelia.messaging.core.common.ui.actions

import com.fenlelia.messaging.core.notification.ui.NotificationHandler
import com.fenlelia.messaging.core.notification.ui.NotificationHandlerPool
import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Lets a screen hear the messaging pushes while it is open.
 */
class RegisterToNotificationHandlerPool(private val notificationHandlerPool: NotificationHandlerPool) {
    fun register(notificationHandler: NotificationHandler) = notificationHandlerPool.register(notificationHandler)

    fun unregister(notificationHandler: NotificationHandler) = notificationHandlerPool.unregister(notificationHandler)

    /**
     * Every push while collected; the notification itself still shows.
     */
    fun flow(): Flow<MessagingNotification> = callbackFlow {
        val handler = object : NotificationHandler {
            override fun notify(notification: MessagingNotification): Boolean {
                // trySend does not block; if the channel buffer is full or closed, the
                // notification is dropped from the flow.
                trySend(notification)
                return false
            }
        }
        register(handler)
        // Unregisters once the collector cancels, so the pool stops calling a handler nobody
        // listens to.
        awaitClose { unregister(handler) }
    }
}
