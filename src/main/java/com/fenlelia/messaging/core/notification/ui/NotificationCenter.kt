/*
 * Shows incoming messaging notifications on a coroutine launched in the injected context. The
 * handler pool is tried first, the default handler is used when the pool builds nothing, and
 * errors other than cancellation are logged instead of rethrown.
 */
package com.fenlelia.messaging.core.notification.ui

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

open class NotificationCenter(
    private val notificationHandlerPool: NotificationHandlerPool,
    private val defaultNotificationHandler: NotificationHandler,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val coroutineContext: CoroutineContext,
) {
    private suspend fun showPushNotification(messagingNotification: MessagingNotification): Result<Unit> = runCatching {
        val currentUserId = getUserIdUseCase()
        // Notifications addressed to any other user are dropped silently, with no log and no
        // fallback.
        if(currentUserId == messagingNotification.toUserId){
            val notificationCreated = notificationHandlerPool.buildNotification(
                messagingNotification
            )
            if (!notificationCreated) {
                defaultNotificationHandler.notify(messagingNotification)
            }
        }
    }.onFailure {
        // Cancellation must propagate instead of being reported as a failure
        if (it is CancellationException) throw it
        Timber.tag("MESSAGING_TAG").e(it)
    }

    open fun processNotification(notification: MessagingNotification) {
        // A new scope is built on each call, so this returns at once, and nothing here awaits or
        // cancels earlier launches.
        CoroutineScope(coroutineContext).launch { showPushNotification(notification) }
    }
}
