/*
 * Builds the ad form's parameter list, with each parameter paired with its value, rules and error.
 * The category and selection in parameterValues choose which parameters the repository supplies,
 * placed between the fixed leading and trailing lists. Rules for each listed parameter are fetched
 * and cached in parameterRules. The public flow combines items, values, rules and errors, so a
 * change to any of them re-emits the list.
 */
package adDetails

import imagetypes.FilterValue
import imagetypes.ParameterItem
import imagetypes.ParameterWithValue
import imagetypes.SearchResult
import imagetypes.toParameterItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.ParametersRepository

class AdFormViewModel(
    private val repository: ParametersRepository,
    private val leadingParameters: List<ParameterItem>,
    private val trailingParameters: List<ParameterItem>,
) {

    private val parameterValues = MutableStateFlow<Map<ParameterItem, FilterValue>>(emptyMap())

    private val parameterRules = MutableStateFlow<Map<ParameterItem, SearchResult>>(emptyMap())

    /**
     * Errors are keyed by the parameter's key string, not by the item itself.
     */
    private val parameterErrors = MutableStateFlow<Map<String, String>>(emptyMap())

    /**
     * Holds the parameters whose rules were already requested; it is cleared whenever values
     * change while a category is set, so rules are then fetched again.
     */
    private val loadedParameters = mutableSetOf<ParameterItem>()

    private var currentParameters: List<ParameterItem> = emptyList()

    // Parameters shown in the form, derived from the chosen category and selection
    private val parameterItems: Flow<List<ParameterItem>> = parameterValues
        .map { values ->
            val categoryId = (values[ParameterKeys.category] as? FilterValue.CategoryValue)?.category?.id
            val selection = (values[ParameterKeys.selection] as? FilterValue.SelectValue)?.value?.key
            categoryId to selection
        }
        .map { (categoryId, selection) ->
            if (categoryId == null) {
                // With no category, only the leading and trailing parameters remain, and the
                // requested set is kept.
                return@map emptyList()
            }
            loadedParameters.clear()
            if (selection == null) {
                // A category without a selection shows only the selection parameter between the
                // fixed ones.
                return@map listOf(ParameterKeys.selection)
            }
            val baseParameters = listOf(ParameterKeys.selection)
            baseParameters + (repository.getParameters(categoryId, selection)?.map { it.toParameterItem() } ?: emptyList())
        }
        .map { parameters ->
            (leadingParameters + parameters + trailingParameters).also { currentParameters = it }
        }
        .onEach { parameters ->
            // Load the rules of every parameter in parallel
            coroutineScope {
                // coroutineScope waits for every launch, so the list moves on only after all rule
                // loads finish.
                parameters.forEach { parameter ->
                    launch { loadRules(parameter) }
                }
            }
        }

    val parameters: Flow<List<ParameterWithValue>> = combine(
        parameterItems,
        parameterValues,
        parameterRules,
        parameterErrors,
    ) { items, values, rules, errors ->
        val itemValues = items.associateWith { values[it] }
        // Items without a value still appear, with a null value.
        val result = itemValues.map { (parameter, value) ->
            ParameterWithValue(parameter, value, rules[parameter], errors[parameter.key])
        }
        print("PARAMETERS: ${items.map { it.key }}\n")
        print("NEW_PARAMETERS: ${itemValues.map { it.key to it.value }}")
        print("PARAMETER_VALUES: ${values.map { it.value.value }}\n")
        print("MAPPED_PARAMETERS: ${result.map { it.value?.value }}\n")
        result
    }.filter { it.isNotEmpty() }

    private suspend fun loadRules(parameter: ParameterItem) {
        // add returns false for an already requested parameter, so the fetch is skipped.
        if (!loadedParameters.add(parameter)) return
        // If the repository returns no rules, nothing is stored, but the parameter stays marked as
        // requested.
        val rules = repository.getParameterRules(parameter.key) ?: return
        parameterRules.update { it + (parameter to rules) }
    }
}
