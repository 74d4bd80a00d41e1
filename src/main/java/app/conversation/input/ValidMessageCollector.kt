/*
 * Passes on only UpdatedValues that carry a diff result, so downstream consumers never receive an
 * update without one.
 */
package app.conversation.input

import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import kotlinx.coroutines.flow.FlowCollector

class ValidMessageCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not an UpdatedValues fails this cast with ClassCastException.
        if ((value as UpdatedValues<*>).hasDiffResult()) {
            collector.emit(value)
        }
    }
}
