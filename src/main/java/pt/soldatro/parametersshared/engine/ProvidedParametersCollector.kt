package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ModelParameter

/**
 * Places the received parameters between the engine's provided parameters
 * and provided categories, then registers their dependencies
 */
internal class ProvidedParametersCollector(
    private val collector: FlowCollector<List<ModelParameter>>,
    private val engine: ParameterEngine
) : FlowCollector<List<ModelParameter>> {
    override suspend fun emit(value: List<ModelParameter>) {
        val newParameters = engine.providedParameters + value + engine.providedCategories
        // Dependencies are registered on the whole list, fixed parameters included, before it is
        // emitted downstream.
        engine.registerDependencies(newParameters)
        collector.emit(newParameters)
    }
}
