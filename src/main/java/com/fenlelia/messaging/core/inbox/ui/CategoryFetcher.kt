/*
 * Holds the building blocks for an inbox screen: flow filters, function objects over
 * conversation-partner pairs, and one routine that decides what happens for a conversation. The
 * two Flow wrappers sit between a source and a downstream collector and drop values that fail
 * their check. The routine reads the injected connectivity tracker and reports its outcome through
 * the event channel or the blocking callback. Uncaught coroutine failures go to the error
 * listener, and counter errors go to the logger.
 */
package com.fenlelia.messaging.core.inbox.ui

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.rtm.model.`in`.RtmNewInMessage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.rtm.event.EventBuilder
import usecase.InboxUseCase

internal class CategoryFetcher(
    private val eventChannel: InboxUseCase,
    private val connectivityTracker: ConnectivityTracker,
    private val errorListener: ErrorListener,
    private val blockUserFrom: suspend (String) -> Unit,
) {

    // Hands uncaught coroutine failures to the error listener.
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorListener.onError(throwable)
    }

    // Passes on only counter values above zero.
    class PositiveLongFlow(private val source: Flow<Long>) : Flow<Long> {

        override suspend fun collect(collector: FlowCollector<Long>) {
            // Each collect call collects the source again, sending every value through the
            // positive check before it reaches the downstream collector.
            source.collect(PositiveLongCollector(collector))
        }

        class PositiveLongCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast assumes numeric values. For example, 3 passes, while 0 and -2 are
                // dropped.
                if ((value as Number).toLong() > 0L) {
                    collector.emit(value)
                }
            }
        }
    }

    // Passes on only incoming real-time messages.
    class NewInMessageFlow(private val source: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(NewInMessageCollector(collector))
        }

        class NewInMessageCollector<T>(
            private val collector: FlowCollector<T>
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Values of any other type, including null, are dropped without notice.
                if (value is RtmNewInMessage) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Has the shape of a flow catch action. It only logs under the messaging tag and emits
     * nothing, so a failure produces no counter value downstream.
     */
    private val counterErrorHandler: suspend FlowCollector<Long>.(Throwable) -> Unit = {
        val scopeR = (Logger.instance)
        val uTag = "MESSAGING_TAG"
        scopeR.tag(uTag).log("Error getting counter")
    }

    /**
     * This and the other two builder objects do the same thing: each sets the event value to 1.
     */
    private object EventBuilderAction : (EventBuilder) -> EventBuilder {
        override fun invoke(eventBuilder: EventBuilder): EventBuilder {
            return eventBuilder.withValue(1)
        }
    }

    private object EventBuilderLambda : (EventBuilder) -> EventBuilder {
        override fun invoke(eventBuilder: EventBuilder): EventBuilder {
            return eventBuilder.withValue(1)
        }
    }

    private suspend fun loadConversationSuspend(conversation: ConversationModel, partner: PartnerModel) {
        // The order of checks matters. Integration contexts lead to the empty state even when
        // offline. With no contexts and no connection, the result is RetryLoad. Only a connected
        // conversation without contexts passes the partner's server id to blockUserFrom.
        if (!conversation.integrationContextList.isEmpty()) {
            eventChannel.emit(InboxEvent.ShowEmptyState)
        } else if (!connectivityTracker.isConnected()) {
            eventChannel.emit(InboxEvent.RetryLoad)
        } else {
            blockUserFrom(partner.userServerId)
        }
    }

    private object EventLambda : (EventBuilder) -> EventBuilder {
        override fun invoke(event: EventBuilder): EventBuilder = event.withValue(1)
    }

    // True for conversations without integration contexts.
    private object WithoutIntegrationContext : (ConversationAndPartnerModel) -> Boolean {
        override fun invoke(model: ConversationAndPartnerModel): Boolean {
            val (conversation, _) = model
            // A pair whose conversation has an empty context list yields true. One with any
            // context yields false.
            return conversation.integrationContextList.isEmpty()
        }
    }

    private object ToInboxItemKey : (ConversationAndPartnerModel) -> InboxItemKey {
        override fun invoke(model: ConversationAndPartnerModel): InboxItemKey {
            val (conversation, partner) = model
            // The partner id is part of the key, so the same item id and type with two different
            // partners gives two distinct keys.
            return InboxItemKey(partner.userServerId, conversation.itemId, conversation.itemType)
        }
    }
}
