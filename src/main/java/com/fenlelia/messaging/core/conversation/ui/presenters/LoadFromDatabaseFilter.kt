/*
 * Wraps an upstream flow of message updates. Each collection routes every emission through
 * LoadFromDatabaseFilterCollector before it reaches the caller's collector.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Only lets through values that carry a diff result.
internal class LoadFromDatabaseFilter(private val upstream: Flow<UpdatedValues<MessageModel>>) :
    Flow<UpdatedValues<MessageModel>> {

    /**
     * Nothing runs until collect, and each call collects upstream again.
     */
    override suspend fun collect(collector: FlowCollector<UpdatedValues<MessageModel>>) {
        upstream.collect(LoadFromDatabaseFilterCollector(collector))
    }

}
