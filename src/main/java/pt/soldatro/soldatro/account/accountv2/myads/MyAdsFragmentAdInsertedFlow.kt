/*
 * Wraps a GlobalEvent flow so that each collection runs the source through
 * MyAdsFragmentAdInsertedCollector, delivering only AdInserted events to the caller's collector.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pt.soldatro.global.core.eventmanager.GlobalEvent

class MyAdsFragmentAdInsertedFlow(
    private val flow: Flow<GlobalEvent>
) : Flow<GlobalEvent> {
    override suspend fun collect(collector: FlowCollector<GlobalEvent>) {
        flow.collect(MyAdsFragmentAdInsertedCollector(collector))
    }
}
