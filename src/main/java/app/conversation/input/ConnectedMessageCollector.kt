/*
 * Passes on only values that are RtmConnectedInMessage to the wrapped collector and drops every
 * other value without error.
 */
package app.conversation.input

import com.fenlelia.messaging.core.rtm.model.`in`.RtmConnectedInMessage
import kotlinx.coroutines.flow.FlowCollector

class ConnectedMessageCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is RtmConnectedInMessage) {
            collector.emit(value)
        }
    }
}
