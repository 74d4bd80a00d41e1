/*
 * Wraps a FlowCollector and tests each value by equality against GlobalEvent.AdInserted; other
 * events are discarded, and the wrapped emit's suspension reaches the upstream flow.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import kotlinx.coroutines.flow.FlowCollector

import pt.soldatro.global.core.eventmanager.GlobalEvent

// Forwards only AdInserted events to the downstream collector.
class MyAdsFragmentAdInsertedCollector(
    private val collector: FlowCollector<GlobalEvent>
) : FlowCollector<GlobalEvent> {
    override suspend fun emit(value: GlobalEvent) {
        if (value == GlobalEvent.AdInserted) {
            collector.emit(value)
        }
    }
}
