/*
 * Broadcasts one-off app events to live collectors, emitting asynchronously on the shared scope.
 */
package pt.soldatro.global.core.eventmanager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import pt.soldatro.global.core.expectations.scope

class GlobalEventsManager {
    /**
     * No replay, so events sent while nobody collects are lost.
     */
    private val events = MutableSharedFlow<GlobalEvent>()
    val sharedEvents = events.asSharedFlow()

    fun sendEvent(event: GlobalEvent) {
        scope.launch {
            events.emit(event)
        }
    }
}
