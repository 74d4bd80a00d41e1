/*
 * Merges a freshly loaded message list into the current adapter state. It pairs the new list with
 * a DiffUtil result computed against the items already held.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import androidx.recyclerview.widget.DiffUtil
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.ui.AdapterDiffCallback

internal object LoadFromDatabaseCombiner : suspend (UpdatedValues<MessageModel>, List<MessageModel>) -> UpdatedValues<MessageModel> {
    override suspend fun invoke(
        current: UpdatedValues<MessageModel>,
        newItems: List<MessageModel>
    ): UpdatedValues<MessageModel> {
        // The diff runs synchronously in the calling coroutine, and its cost grows with the size
        // of both lists.
        val diffResult =
            DiffUtil.calculateDiff(AdapterDiffCallback(current.getItems(), newItems))
        // The old items are dropped and only newItems are kept, together with the diff that
        // explains the change.
        return UpdatedValues(newItems, diffResult)
    }

}
