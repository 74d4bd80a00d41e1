package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.FlowCollector
import pt.soldatro.parametersshared.models.ModelParameter
import pt.soldatro.parametersshared.models.toModelParameter

/**
 * Loads the parameters for the selected category and type
 */
internal class ParametersByCategoryCollector(
    private val collector: FlowCollector<List<ModelParameter>>,
    private val engine: ParameterEngine
) : FlowCollector<Pair<String?, String?>> {
    override suspend fun emit(value: Pair<String?, String?>) {
        val categoryID = value.first

        val parameters = if (categoryID == null) {
            // No category selected yet, so there are no parameters
            emptyList()
        } else {
            // A new category invalidates the previously registered dependents
            engine.dependents.clear()

            // The type parameter always comes before the loaded ones
            val typeID = value.second

            // With no type chosen, only the type parameter is shown, so a type must be picked
            // before anything is loaded.
            if (typeID == null) {
                listOf(ParameterProvider.typeParameter)
            } else {
                // A null result from the repository adds nothing, leaving just the type parameter.
                listOf(ParameterProvider.typeParameter) +
                (engine.repository.loadParameters(categoryID, typeID)
                    ?.map { it.toModelParameter() } ?: emptyList())
            }
        }
        collector.emit(parameters)
    }
}
