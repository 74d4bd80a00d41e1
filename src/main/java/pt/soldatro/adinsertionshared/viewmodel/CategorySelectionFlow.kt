/*
 * Exposes a CategorySelection flow as a CategorySelectionType flow. Each collect call subscribes
 * to the source through a new mapping collector, so the mapping stays cold and runs separately for
 * every collector.
 */
package pt.soldatro.adinsertionshared.viewmodel

import imagetypes.CategorySelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.CategorySelectionType

class CategorySelectionFlow(private val source: Flow<CategorySelection>) :
    Flow<CategorySelectionType> {
    override suspend fun collect(collector: FlowCollector<CategorySelectionType>) {
        source.collect(CategorySelectionCollector(collector))
    }
}
