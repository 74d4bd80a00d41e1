package com.fenlelia.messaging.core.common.data.tracking

import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEvent

/**
 * Base class for tracking messaging events.
 *
 * @param type the class of the event to track.
 */
abstract class MessagingTracker<T : MessagingBaseEvent>(val type: Class<T>) {
    abstract suspend fun trackEvent(event: T)

    suspend fun <D : MessagingBaseEvent> track(event: D) {
        // Only events of the tracked type are forwarded.
        if (type.isAssignableFrom(event.javaClass)) {
            // The unchecked cast holds because isAssignableFrom has just shown that event is a T
            // or a subtype of it.
            trackEvent(event as T)
        }
    }
}
