/*
 * Wraps a flow of unread counters and routes each emission through
 * LoadUnreadMessagesCounterFilterCollector, so zero and negative counts never reach the collector.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Only lets through positive counter values.
internal class LoadUnreadMessagesCounterFilter(private val upstream: Flow<Long>) :
    Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LoadUnreadMessagesCounterFilterCollector(collector))
    }

}
