/*
 * Narrows an upstream Long flow so collectors receive only values above zero, for example 5 but
 * not 0 or -3.
 */
package app.conversation.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositiveLongFlow(
    private val upstream: Flow<Long>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(PositiveLongCollector(collector))
    }
}
