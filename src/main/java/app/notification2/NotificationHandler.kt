/*
 * Stores each incoming notification under the key from d(), then passes a separately built
 * NotificationMessage to the optional listener. Storing happens even when there is no listener,
 * and the store's Boolean result is ignored.
 */
package app.notification2

import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource

open class NotificationHandler(private val listener: MessageNotifier?, private val notificationDataSource: NotificationDataSource) : NotificationHandlerContract {

    override fun handleNotification(messagingNotification: MessagingNotification): Boolean {
        val notification = NotificationMessage(messagingNotification)
        notificationDataSource.addFromNotification(messagingNotification.d(), messagingNotification)
        // Returns the listener's answer, or false when no listener was given.
        return listener?.notifyMessage(notification) ?: false
    }
}
