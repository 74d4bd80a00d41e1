/*
 * Wraps one parameter so that invoking it asks the engine to load that parameter's values.
 */
package pt.soldatro.parametersshared.engine

import pt.soldatro.parametersshared.models.ModelParameter

internal class FilteredParameterLoader(
    private val engine: ParameterEngine,
    private val parameter: ModelParameter,
) {
    suspend operator fun invoke() {
        engine.loadParameterValuesFor(parameter)
    }
}
