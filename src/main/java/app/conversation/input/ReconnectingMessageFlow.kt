/*
 * Narrows an upstream flow to RtmReconnectingMessage values by collecting it through
 * ReconnectingMessageCollector each time it is collected.
 */
package app.conversation.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReconnectingMessageFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ReconnectingMessageCollector(collector))
    }
}
