/*
 * Keeps an in-memory record of notification messages per conversation id, with each conversation's
 * messages held in insertion order and without duplicates. The first add for a conversation
 * creates its set. Get returns a copied list, and remove drops the whole conversation at once.
 * Writes and copies lock on the instance, while contains reads the concurrent map without a lock.
 */
package com.fenlelia.messaging.core.notification.ui

import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class MemCacheNotificationDataSource : NotificationDataSource {

    private val notificationsMap =
        ConcurrentHashMap<String, MutableSet<NotificationMessage>>()

    override fun add(conversationId: String?, notification: MessagingNotification): Boolean {
        return add(conversationId, NotificationMessage(notification))
    }

    override fun add(conversationId: String?, notification: NotificationMessage): Boolean {
        // Null, empty or whitespace-only ids are rejected here, so no such key is ever stored.
        if (conversationId.isNullOrBlank()) return false
        // The lock makes check-then-insert atomic, so two threads adding to a new conversation
        // cannot each create a set and lose one of them.
        synchronized(this) {
            if (!notificationsMap.containsKey(conversationId)) {
                notificationsMap[conversationId] = Collections.synchronizedSet(LinkedHashSet())
            }
            // This is false when an equal message is already stored for that conversation.
            return notificationsMap[conversationId]?.add(notification) ?: false
        }
    }

    override fun contains(conversationId: String?): Boolean {
        return conversationId.isNotNull() && notificationsMap.containsKey(conversationId)
    }

    override fun remove(conversationId: String?) {
        synchronized(this) {
            if (conversationId != null && contains(conversationId)) {
                notificationsMap.remove(conversationId)
            }
        }
    }

    override fun get(conversationId: String?): List<NotificationMessage>? {
        val shouldSynchronizedGet = conversationId.isNotEmpty()
        // An id that fails the check yields null, while an unknown conversation yields an empty
        // list from synchronizedGet.
        return if (shouldSynchronizedGet) synchronizedGet(conversationId) else null
    }

    private fun synchronizedGet(conversationId: String?): List<NotificationMessage> {
        var notifications = mutableListOf<NotificationMessage>()
        if (!conversationId.isNullOrEmpty() && notificationsMap.containsKey(conversationId)) {
            synchronized(this) {
                // The set is copied under the lock, so later adds do not change the list the
                // caller holds.
                notifications = notificationsMap[conversationId]?.toMutableList() ?: mutableListOf()
            }
        }
        return notifications
    }
}
