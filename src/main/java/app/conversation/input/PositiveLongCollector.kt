/*
 * Forwards only values whose long form is above zero to the wrapped collector.
 */
package app.conversation.input

import kotlinx.coroutines.flow.FlowCollector

class PositiveLongCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // toLong truncates, so 0.5 becomes 0 and is dropped; a value that is not a Number throws
        // ClassCastException.
        if ((value as Number).toLong() > 0L) {
            collector.emit(value)
        }
    }
}
