/*
 * Builds a new UpdatedValues that holds the new message list and a DiffUtil result comparing it
 * with the previous state's items, so a list can apply only the changes.
 */
package app.conversation.input

import androidx.recyclerview.widget.DiffUtil
import app.conversation2.DiffCallback
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

internal class MessageListDiffMapper() {
    suspend operator fun invoke(
        pagedState: UpdatedValues<MessageModel>,
        messages: List<MessageModel>,
    ): UpdatedValues<MessageModel> {
        return UpdatedValues(
            items = messages,
            diff = DiffUtil.calculateDiff(DiffCallback(pagedState.items, messages)),
        )
    }
}
