package app.events

import app.rtm.event.TrackingEvent

abstract class TypedEventListener<T : TrackingEvent>(private val eventType: Class<T>) {

    /**
     * Checks if the handled event is an instance eventType or not and calls handle with the event
     * accordingly
     */
    fun <D : TrackingEvent> dispatch(event: D) {
        // Subclasses of eventType also pass; any other event is dropped without calling handle.
        if (!eventType.isAssignableFrom(event.javaClass)) {
            return
        }
        handle(event as T)
    }

    /**
     * Handles an event of the type this listener accepts
     */
    abstract fun handle(event: T)
}
