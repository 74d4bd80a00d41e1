/*
 * Forwards a value only when it is an RtmConnectedInMessage. Every other type, and null, is
 * dropped without error, because the check needs no cast.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.rtm.model.`in`.RtmConnectedInMessage
import kotlinx.coroutines.flow.FlowCollector

internal class RtmConnectedEventFilterCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is RtmConnectedInMessage) {
            downstream.emit(value)
        }
    }
}
