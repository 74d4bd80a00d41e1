/*
 * Narrows an upstream flow to RtmConnectedInMessage values by collecting it through
 * ConnectedMessageCollector each time it is collected.
 */
package app.conversation.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectedMessageFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ConnectedMessageCollector(collector))
    }
}
