/*
 * Passes on only values that are RtmReconnectingMessage to the wrapped collector and drops every
 * other value without error.
 */
package app.conversation.input

import com.fenlelia.messaging.core.rtm.model.`in`.RtmReconnectingMessage
import kotlinx.coroutines.flow.FlowCollector

class ReconnectingMessageCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is RtmReconnectingMessage) {
            collector.emit(value)
        }
    }
}
