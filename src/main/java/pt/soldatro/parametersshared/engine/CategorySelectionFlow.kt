package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ModelParameter
import pt.soldatro.parametersshared.models.ParameterValueType

/**
 * Maps every emitted map of parameter values to the pair of
 * selected category id and selected type id.
 */
internal class CategorySelectionFlow(
    private val source: Flow<Map<ModelParameter, ParameterValueType>>
) : Flow<Pair<String?, String?>> {
    /**
     * Each collection of this flow collects the source again, so every received map becomes one id
     * pair downstream.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String?, String?>>) {
        source.collect(CategorySelectionCollector(collector))
    }
}
