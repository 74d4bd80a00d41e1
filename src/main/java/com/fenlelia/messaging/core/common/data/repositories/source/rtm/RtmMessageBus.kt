/*
 * Fans out each posted real-time message to whoever is collecting at that moment; nothing is
 * replayed to later collectors.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.rtm

import com.fenlelia.messaging.core.rtm.model.RtmMessage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RtmMessageBus {
    private val flow =
        MutableSharedFlow<RtmMessage>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    fun flow(): Flow<RtmMessage> = flow.asSharedFlow()

    fun post(event: RtmMessage) {
        // Never suspends or fails: if a collector lags, the oldest buffered message is dropped.
        flow.tryEmit(event)
    }
}
