/*
 * Wraps a flow of parameter UI model lists so that collectors receive each list as the three
 * sections built by SectionsCollector.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ParameterDataUIModel
import pt.soldatro.parametersshared.models.ParameterSectionUIModel

internal class SectionsFlow(
    private val source: Flow<List<ParameterDataUIModel>>
) : Flow<List<ParameterSectionUIModel>> {
    override suspend fun collect(
        collector: FlowCollector<List<ParameterSectionUIModel>>
    ) {
        val with = SectionsCollector(collector)
        // Each call to collect starts a new collection of the source.
        source.collect(with)
    }
}
