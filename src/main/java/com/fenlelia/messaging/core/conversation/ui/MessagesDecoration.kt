package com.fenlelia.messaging.core.conversation.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.UpdateMessageTimelineAndGroup
import com.fenlelia.messaging.core.conversation.ui.renderers.AbstractMessageRenderer

/**
 * Spaces the message groups apart and gives each bubble its look: the first bubble of a group has
 * its own background, the avatar shows on the newest bubble of a group, the date where a new
 * timeline starts and the status on the newest outgoing message.
 */
class MessagesDecoration(
    private val messagesAdapter: MessagesAdapter,
    private val updateMessageTimelineAndGroup: UpdateMessageTimelineAndGroup,
    private val isActiveDisplayAvatarsInMessage: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION || holder !is AbstractMessageRenderer<*>) return
        val items = messagesAdapter.items
        val message = items.getOrNull(position) ?: return
        val newerMessage = items.getOrNull(position - 1)
        if (!message.isSameGroup) {
            outRect.top = view.resources.getDimensionPixelSize(R.dimen.mc_medium_gap)
        }
        @Suppress("UNCHECKED_CAST")
        (holder as AbstractMessageRenderer<Message>).decorateView(
            isSameGroup = message.isSameGroup,
            displayMessage = message,
            isSameTimeline = message.isSameTimeline,
            showAvatar = message.isDirectionIn && (newerMessage == null || updateMessageTimelineAndGroup.isNotSameGroup(newerMessage, message)),
            isLastMessage = newerMessage == null && message.isDirectionOut,
            isActiveAvatar = isActiveDisplayAvatarsInMessage,
        )
    }
}
