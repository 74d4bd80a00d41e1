/*
 * Starts one coroutine per parameter in the given scope, each loading that parameter's values
 * through the engine.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pt.soldatro.parametersshared.models.ModelParameter

internal class FilteredParametersLoop(
    private val parameters: List<ModelParameter>,
    private val engine: ParameterEngine,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        parameters.forEach { parameter ->
            scope.launch {
                FilteredParameterLoader(
                    engine = engine,
                    parameter = parameter,
                )()
            }
        }
    }
}
