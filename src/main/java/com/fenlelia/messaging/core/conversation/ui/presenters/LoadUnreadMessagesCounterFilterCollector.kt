/*
 * Forwards a numeric value only when its Long form is above zero, so 0 and -3 are dropped, and 0.5
 * truncates to 0.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import kotlinx.coroutines.flow.FlowCollector

internal class LoadUnreadMessagesCounterFilterCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as Number).toLong() > 0) downstream.emit(value)
    }

}
