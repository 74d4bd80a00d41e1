/*
 * Sets the vertical gap above each message item and passes grouping flags to its renderer so it
 * can style its background. Only AbstractMessageRenderer holders with a valid adapter position are
 * handled, and all others get no offsets. Grouping comes from the item's own flags and from the
 * time grouper comparing it with the item above.
 */
package app.conversation2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.conversation.MessageTimeGrouper
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.ui.renderers.AbstractMessageRenderer
import timber.log.Timber

class MessageSpacingDecoration(
    private val messagesAdapter: MessageListAdapter,
    private val updateMessageTimelineAndGroup: MessageTimeGrouper,
    private val spacingEnabled: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.i0(view)
        val position = try {
            holder.bindingAdapterPosition
        } catch (e: Throwable) {
            Timber.tag("MESSAGING_TAG").d(e)
            return
        }
        if (position != RecyclerView.NO_POSITION && holder is AbstractMessageRenderer<*>) {
            val item = messagesAdapter.items.get(position)
            val isSameTimeline = item.isSameTimeline()
            val isSameGroup = item.isSameGroup()
            // The previous item is fetched with get only when getOrNull found one, so position 0
            // never indexes -1. There, isStartGroup is true whenever spacing is enabled.
            val isStartGroup = (spacingEnabled && ((messagesAdapter.items.getOrNull(
                position - 1
            ) == null) || updateMessageTimelineAndGroup.isNewGroupStart(messagesAdapter.items.get(position - 1), item)))
            if (position != 0) {
                // The first item gets no top gap, and the others get 0 inside a group and 8 pixels
                // otherwise.
                outRect.top = if (isSameGroup) 0 else 8
            }

            @Suppress("UNCHECKED_CAST")
            val messageViewHolder = parent.i0(view) as AbstractMessageRenderer<Message>
            messageViewHolder.applyBackground(
                isSameGroup = isSameGroup, message = item, isSameTimeline = isSameTimeline, isStartGroup = isStartGroup,
                isTopMessage = (messagesAdapter.items.getOrNull(position - 1) == null) && item.isDirectionOut(),
                isShowColor = spacingEnabled
            )
        }
    }
}
