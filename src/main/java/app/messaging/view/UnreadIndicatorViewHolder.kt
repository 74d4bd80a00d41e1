/*
 * Shows the unread-indicator row as a message item, reusing the base message holder with the plain
 * bubble drawables. One constructor wraps an existing view; the other inflates the unread
 * indicator layout unattached and passes it to the first. No presenter is set by this class.
 */
package app.messaging.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.messaging.ui.ResourceProvider
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager

open class UnreadIndicatorViewHolder : BaseMessageViewHolder<Message> {
    /**
     * No NotificationListener or AdStateController is passed, so the base holder builds its own
     * defaults.
     */
    constructor(
        rootView: View,
        glideRequestManager: RequestManager,
        messagingImageResourceProvider: ResourceProvider
    ) : super(
        rootView,
        R.drawable.mc_conversation_message_bubble_in,
        R.drawable.mc_conversation_message_bubble_in_same_group,
        R.drawable.mc_conversation_message_bubble_out,
        R.drawable.mc_conversation_message_bubble_out_same_group,
        glideRequestManager,
        messagingImageResourceProvider
    )

    constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        messagingImageResourceProvider: ResourceProvider
    ) : this(
        layoutInflater.inflate(R.layout.mc_conversation_unread_indicator, parentView, false),
        glideRequestManager,
        messagingImageResourceProvider
    )
}
