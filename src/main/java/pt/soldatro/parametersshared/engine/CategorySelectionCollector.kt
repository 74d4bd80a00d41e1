package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ModelParameter
import pt.soldatro.parametersshared.models.ParameterValueType

/**
 * When a value is received, it is mapped to the pair of category and type ids and emitted
 */
internal class CategorySelectionCollector(
    private val collector: FlowCollector<Pair<String?, String?>>
) : FlowCollector<Map<ModelParameter, ParameterValueType>> {
    override suspend fun emit(value: Map<ModelParameter, ParameterValueType>) {
        val category = value[ParameterProvider.categoryParameter]
        val type = value[ParameterProvider.typeParameter]

        // A missing key or a value of another subtype gives null instead of failing, which
        // downstream treats as nothing selected.
        val categoryValue = (category as? ParameterValueType.Category)?.category?.id
        val typeValue = (type as? ParameterValueType.SingleSelection)?.selection?.id

        // One pair is emitted per received map, even when neither id changed.
        collector.emit(Pair(categoryValue, typeValue))
    }
}
