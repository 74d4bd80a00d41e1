package app.events

import app.rtm.event.TrackingEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Class that helps in dispatching specific events to specific listeners that have registered to
 * handle the events.
 */
open class EventBus(coroutineContext : CoroutineContext) {
    /**
     * Copy-on-write lets publish iterate safely while listeners are added from other threads.
     */
    private val listeners = CopyOnWriteArrayList<TypedEventListener<out TrackingEvent>>()
    private val scope = CoroutineScope(coroutineContext)

    open fun addListeners(tracker: Collection<TypedEventListener<out TrackingEvent>>) =
        listeners.addAll(tracker)

    open fun <E : TrackingEvent> publish(event: E) {
        // Every listener gets every event in its own coroutine on the bus scope; each listener
        // filters by type.
        listeners.forEach { scope.launch { it.dispatch(event) } }
    }

    companion object
}
