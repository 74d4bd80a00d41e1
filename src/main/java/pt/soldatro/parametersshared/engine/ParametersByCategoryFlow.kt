/*
 * Turns each category and type id pair into a parameter list through
 * ParametersByCategoryCollector, which shares the given engine's state.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ModelParameter

internal class ParametersByCategoryFlow(
    private val source: Flow<Pair<String?, String?>>,
    private val engine: ParameterEngine
) : Flow<List<ModelParameter>> {
    override suspend fun collect(collector: FlowCollector<List<ModelParameter>>) {
        source.collect(ParametersByCategoryCollector(collector, engine))
    }
}
