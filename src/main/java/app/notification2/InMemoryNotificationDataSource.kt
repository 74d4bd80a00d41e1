/*
 * Keeps notifications in memory, grouped by string key. Each key maps to a synchronized,
 * insertion-ordered set, so adding an equal notification twice stores it once. Adds and removes
 * lock on the instance, and reads hand back a copied list, so later changes to the map do not
 * reach callers.
 */
package app.notification2

import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import utils.isNotNull
import utils.isNotNullOrEmpty

class InMemoryNotificationDataSource : NotificationDataSource {

    private val notificationsByKey = ConcurrentHashMap<String, MutableSet<NotificationMessage>>()

    private fun snapshotOf(key: String?): List<NotificationMessage> {
        // The key check runs before taking the lock. If another thread removes the key in between,
        // the ?: below still yields an empty list.
        if (key.isNullOrEmpty() || !notificationsByKey.containsKey(key)) return emptyList()
        synchronized(this) { return notificationsByKey[key]?.let { ArrayList(it) } ?: emptyList() }
    }

    override fun add(key: String?, notification: NotificationMessage): Boolean {
        // Null or blank keys are rejected, so a whitespace-only key is never stored.
        if (key.isNullOrBlank()) return false
        synchronized(this) {
            if (!notificationsByKey.containsKey(key)) {
                notificationsByKey[key] = Collections.synchronizedSet(LinkedHashSet())
            }
            // Returns false when an equal notification is already in the set for this key.
            return notificationsByKey[key]?.add(notification) ?: false
        }
    }

    override fun addFromNotification(key: String?, notification: MessagingNotification): Boolean {
        return add(key, NotificationMessage(notification))
    }

    fun hasKey(key: String?): Boolean {
        return key.isNotNull() && notificationsByKey.containsKey(key)
    }

    override fun get(key: String?): List<NotificationMessage>? {
        // A null or empty key gives null, while a valid key that was never added gives an empty
        // list.
        return if (key.isNotNullOrEmpty()) snapshotOf(key) else null
    }

    override fun remove(key: String?) {
        synchronized(this) { if (hasKey(key)) notificationsByKey.remove(key) }
    }
}
