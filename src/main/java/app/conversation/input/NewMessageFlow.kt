/*
 * Exposes only the RtmNewInMessage values of the upstream flow by filtering them through
 * NewMessageCollector on each collection.
 */
package app.conversation.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewMessageFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(NewMessageCollector(collector))
    }
}
