/*
 * Wraps a parameter-list flow so that each collection passes every emitted list through
 * SectionsCollector, which splits it into three titled sections.
 */
package adDetails

import imagetypes.ParameterSection
import imagetypes.ParameterWithValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionsFlow(private val source: Flow<List<ParameterWithValue>>) : Flow<List<ParameterSection>> {

    override suspend fun collect(collector: FlowCollector<List<ParameterSection>>) {
        source.collect(SectionsCollector<List<ParameterWithValue>>(collector))
    }
}
