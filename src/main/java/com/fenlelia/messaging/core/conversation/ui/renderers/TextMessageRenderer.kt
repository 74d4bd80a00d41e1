package com.fenlelia.messaging.core.conversation.ui.renderers

import android.view.View
import android.widget.ImageButton
import com.bumptech.glide.RequestManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory

/**
 * A text bubble, incoming or outgoing. An outgoing bubble that failed shows its error and a
 * button to delete it.
 */
class TextMessageRenderer(
    itemView: View,
    glideRequestManager: RequestManager,
    messagingImageResourceProvider: MessagingImageResourceProvider,
    messagePresenterFactory: MessagePresenterFactory,
    previousMessages: GetPreviousMessages,
) : AbstractMessageRenderer<Message>(
    itemView,
    R.drawable.mc_conversation_message_bubble_in,
    R.drawable.mc_conversation_message_bubble_in,
    R.drawable.mc_conversation_message_bubble_out,
    R.drawable.mc_conversation_message_bubble_out,
    glideRequestManager,
    messagingImageResourceProvider,
) {
    private val errorView: View? = itemView.findViewById(R.id.mc_reply_error_view)
    private val removeMessage: ImageButton? = itemView.findViewById(R.id.mc_conversation_remove_message_button)

    init {
        messagePresenter = messagePresenterFactory.provideMessagePresenter(this, MESSAGE_WITH_TEXT_PRESENTER_CREATOR, previousMessages)
        removeMessage?.setOnClickListener { messagePresenter.onTrashClick() }
    }

    override fun render(message: Message, adapterPosition: Int) {
        super.render(message, adapterPosition)
        messageContent.text = message.text
        if (message.isStatusFailed()) showErrorView() else hideErrorView()
        messagePresenter.render(message)
    }

    override fun showErrorView() {
        super.showErrorView()
        errorView?.visibility = View.VISIBLE
        removeMessage?.visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        errorView?.visibility = View.GONE
        removeMessage?.visibility = View.GONE
    }
}
