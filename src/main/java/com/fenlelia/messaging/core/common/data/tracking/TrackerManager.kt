package com.fenlelia.messaging.core.common.data.tracking

import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEvent
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.common.ui.MessagingUI
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An implementation which holds implementations of a [MessagingTracker] and passes events into the correct
 * tracker.
 */
@Mockable
open class TrackerManager(
    coroutineContext: CoroutineContext,
) {
    companion object {
        const val messagingTag = "MESSAGING_TAG"

        /**
         * Returns the current [TrackerManager] implementation.
         */
        @Deprecated(
            "TrackerManager requires MessagingUI.objectLocator to be initialised",
            ReplaceWith("MessagingUI.objectLocator.provideTrackerManager()", "com.fenlelia.messaging.core.common.ui.MessagingUI"),
        )
        /**
         * Looked up on every read rather than cached, so it always follows the current
         * objectLocator.
         */
        val instance: TrackerManager
            get() = MessagingUI.objectLocator.provideTrackerManager()
    }

    /**
     * Copy-on-write lets trackEvent iterate a snapshot while trackers are added or removed from
     * other threads.
     */
    private val trackers = CopyOnWriteArrayList<MessagingTracker<*>>()

    private val scope = CoroutineScope(coroutineContext)

    /**
     * Adds a [MessagingTracker] implementation that will receive tracking events.
     */
    open fun addTracker(tracker: MessagingTracker<*>): Boolean {
        // Duplicates, as judged by equals, are rejected here and false is returned; addTrackers
        // does not check.
        return if (trackers.contains(tracker)) {
            return false
        } else {
            trackers.add(tracker)
        }
    }

    /**
     * Adds multiple [MessagingTracker] implementation that will receive tracking events.
     */
    open fun addTrackers(tracker: Collection<MessagingTracker<*>>): Boolean {
        return trackers.addAll(tracker)
    }

    /**
     * Clears the list of tracker implementations.
     */
    open fun clear() {
        trackers.clear()
    }

    /**
     * Removes a [MessagingTracker] implementation that will receive tracking events.
     */
    open fun removeTracker(tracker: MessagingTracker<*>) = trackers.remove(tracker)

    /**
     * Given events received here should be tracked.
     */
    open fun <E : MessagingBaseEvent> trackEvent(event: E) {
        trackers.forEach {
            // Each tracker gets its own coroutine, so trackEvent returns without waiting, and a
            // slow tracker does not hold up the others.
            scope.launch() {
                it.track(event)
            }
        }
    }
}
