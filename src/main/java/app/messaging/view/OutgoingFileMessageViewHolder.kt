/*
 * Outgoing variant of MessageWithFileViewHolder that inflates the outgoing file layout and adds a
 * reply error view and a remove-message button. It runs the base behaviour first in each override
 * and then adjusts its own views. hideKeyboard hides the error view and showContent shows it.
 * bindRetryClick also wires the remove button, which detaches the presenter's view when tapped.
 */
package app.messaging.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import app.conversation.ConversationSyncer
import app.conversation.input.MessagePresenter
import app.conversation.input.MessagePresenterFactory
import app.messaging.ui.ResourceProvider
import com.fenlelia.messaging.core.R
import com.bumptech.glide.RequestManager

class OutgoingFileMessageViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    contentTypeProvider: ContentTypeProvider,
    glideRequestManager: RequestManager,
    messagingImageResourceProvider: ResourceProvider,
    drawableProviderWrapper: NotificationListener,
    messagePresenterFactory: MessagePresenterFactory,
    previousMessages: ConversationSyncer
) : MessageWithFileViewHolder(
    itemView = layoutInflater.inflate(
        R.layout.mc_conversation_message_with_file_view_out,
        parent,
        false
    ),
    contentTypeProvider = contentTypeProvider,
    glideRequestManager = glideRequestManager,
    messagingImageResourceProvider = messagingImageResourceProvider,
    drawableProviderWrapper = drawableProviderWrapper,
    messagePresenterFactory = messagePresenterFactory,
    previousMessages = previousMessages
) {
    /**
     * Visibility is driven only by hideKeyboard (gone) and showContent (visible).
     */
    private val replyErrorView = itemView.findViewById<View>(R.id.mc_reply_error_view)

    private val removeMessageButton =
        itemView.findViewById<View>(R.id.mc_conversation_remove_message_button)

    override fun hideKeyboard() {
        super.hideKeyboard()
        replyErrorView.visibility = View.GONE
    }

    override fun bindRetryClick(

    ) {
        super.bindRetryClick()
        // Set each time the base class binds retry clicks, so the newest listener replaces the
        // previous one.
        removeMessageButton.setOnClickListener {
            onRemoveClick(view = it)
        }
    }

    /**
     * The cast throws if the presenter is not a MessagePresenter.
     */
    private fun onRemoveClick(

        view: View
    ) {

        (presenter as MessagePresenter).detachView()
    }

    override fun showContent() {
        super.showContent()
        replyErrorView.visibility = View.VISIBLE
    }
}
