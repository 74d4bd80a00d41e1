/*
 * Forwards to the wrapped collector only values that are RtmNewInMessage; any other value is
 * dropped silently.
 */
package app.conversation.input

import com.fenlelia.messaging.core.rtm.model.`in`.RtmNewInMessage
import kotlinx.coroutines.flow.FlowCollector

class NewMessageCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is RtmNewInMessage) {
            collector.emit(value)
        }
    }
}
