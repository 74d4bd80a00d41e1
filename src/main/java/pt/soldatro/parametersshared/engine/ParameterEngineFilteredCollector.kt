package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.flow.FlowCollector

// Forwards only non-empty lists to the downstream collector
class ParameterEngineFilteredCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes T is a List; any other value throws ClassCastException.
        val isNotEmpty = (value as List<*>).isNotEmpty()

        if (isNotEmpty) {
            collector.emit(value)
        }
    }
}
