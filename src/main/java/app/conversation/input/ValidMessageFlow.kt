/*
 * Filters a stream of message list updates, like the ones MessageListDiffMapper returns, down to
 * those that have a diff result. It does this by collecting upstream through ValidMessageCollector
 * each time it is collected.
 */
package app.conversation.input

import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValidMessageFlow(
    private val upstream: Flow<UpdatedValues<MessageModel>>,
) : Flow<UpdatedValues<MessageModel>> {
    override suspend fun collect(collector: FlowCollector<UpdatedValues<MessageModel>>) {
        upstream.collect(ValidMessageCollector(collector))
    }
}
