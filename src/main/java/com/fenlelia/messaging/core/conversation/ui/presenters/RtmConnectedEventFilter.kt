/*
 * Wraps a flow of RTM messages of any type, and each collection sends values through
 * RtmConnectedEventFilterCollector before they reach the caller's collector.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Only lets through RTM connected events.
internal class RtmConnectedEventFilter(private val upstream: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RtmConnectedEventFilterCollector(collector))
    }

}
