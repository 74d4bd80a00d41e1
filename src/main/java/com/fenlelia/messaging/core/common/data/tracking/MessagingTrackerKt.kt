@file:JvmName("MessagingTrackerKt")

package com.fenlelia.messaging.core.common.data.tracking

import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEvent

/**
 * Creates a [MessagingTracker] instance with the specified [tracker] function as the implementation.
 *
 * @param T The type of event to be tracked
 * @param tracker Function that tracks the event and returns Unit
 * @return A [MessagingTracker] instance that delegates event tracking to the provided function
 */
inline fun <reified T : MessagingBaseEvent> MessagingTracker(noinline tracker: suspend (T) -> Unit): MessagingTracker<T> =
    object : MessagingTracker<T>(T::class.java) {
        // T is reified, so T::class.java becomes the filter class, and track() calls the lambda
        // only for events that are T or its subtypes.
        override suspend fun trackEvent(event: T) {
            tracker.invoke(event)
        }
    }
