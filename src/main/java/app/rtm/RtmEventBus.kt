/*
 * Broadcasts RTM messages in memory. With no replay, late subscribers miss earlier events. The
 * one-slot DROP_OLDEST buffer means tryEmit never fails or suspends, so slow collectors can lose
 * events.
 */
package app.rtm

import com.fenlelia.messaging.core.rtm.model.RtmMessage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RtmEventBus {
    private val eventsFlow = MutableSharedFlow<RtmMessage>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: Flow<RtmMessage> = eventsFlow.asSharedFlow()

    fun publish(event: RtmMessage) {
        eventsFlow.tryEmit(event)
    }
}
