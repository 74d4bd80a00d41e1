/*
 * Wraps a flow of parameter UI model lists so collectors receive only non-empty lists; filtering
 * happens in the collector handed upstream on each collect.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ParameterDataUIModel

class ParameterEngineFilteredFlow(
    private val flow: Flow<List<ParameterDataUIModel>>
) : Flow<List<ParameterDataUIModel>> {
    override suspend fun collect(collector: FlowCollector<List<ParameterDataUIModel>>) {
        flow.collect(
            collector = ParameterEngineFilteredCollector(
                collector = collector
            )
        )
    }
}
