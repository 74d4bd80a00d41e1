/*
 * Wraps each parameter list with the engine's provided parameters and categories, registering
 * their dependencies before passing it on.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ModelParameter

internal class ProvidedParametersFlow(
    private val source: Flow<List<ModelParameter>>,
    private val engine: ParameterEngine
) : Flow<List<ModelParameter>> {
    override suspend fun collect(collector: FlowCollector<List<ModelParameter>>) {
        source.collect(ProvidedParametersCollector(collector, engine))
    }
}
