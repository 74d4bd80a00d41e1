/*
 * Builds one UI model per parameter by pairing it with its current value, load state and error,
 * then prints debug traces of the inputs and the result.
 */
package pt.soldatro.parametersshared.engine

import pt.soldatro.parametersshared.models.AsyncLoadState
import pt.soldatro.parametersshared.models.ModelParameter
import pt.soldatro.parametersshared.models.ParameterDataUIModel
import pt.soldatro.parametersshared.models.ParameterValueType

internal class ParametersFlowTransform {
    operator suspend fun invoke(
        parameters: List<ModelParameter>,
        values: Map<ModelParameter, ParameterValueType>,
        loadStates: Map<ModelParameter, AsyncLoadState>,
        errors: Map<String, String>,
    ): List<ParameterDataUIModel> {
        // associateWith keeps parameter order; a parameter listed twice collapses to one entry,
        // and a parameter without a value maps to null.
        val selectedParameters = parameters.associateWith { parameter ->
            values[parameter]
        }

        // Output follows the order of parameters. Errors are looked up by the parameter's json
        // string.
        val transformedList = selectedParameters.map { (modelParameter, parameterValue) ->
            ParameterDataUIModel(
                parameter = modelParameter,
                parameterValueType = parameterValue,
                state = loadStates[modelParameter],
                error = errors[modelParameter.json]
            )
        }

        val oldParameters = parameters.map { it.json }
        // These prints go to standard output and do not change the returned list.
        print("PARAMETERS: $oldParameters\n")

        val newParameters = selectedParameters.map { it.key to it.value }
        print("NEW_PARAMETERS: $newParameters")

        // Iterates the values map itself, so it lists every value passed in, including values for
        // parameters absent from the list.
        val oldParameterValues = values.map { it.value.toDisplayString() }
        print("PARAMETER_VALUES: $oldParameterValues\n")

        val mappedParameters = transformedList.map { it.parameterValueType?.toDisplayString() }
        print("MAPPED_PARAMETERS: $mappedParameters\n")

        return transformedList
    }
}
