/*
 * Forwards an update downstream only when hasDiffResult returns true, and drops the rest without
 * signalling.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import kotlinx.coroutines.flow.FlowCollector

internal class LoadFromDatabaseFilterCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast assumes every value is an UpdatedValues, whatever T is declared as.
        if ((value as UpdatedValues<*>).hasDiffResult()) {
            downstream.emit(value)
        }
    }

}
