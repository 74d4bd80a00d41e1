/*
 * Outgoing variant of ImageMessageViewHolder. Its secondary constructor inflates the outgoing
 * image layout. The base bind flow is reused unchanged, and behaviour is added through overrides.
 * bindListeners, which the base bind calls each time, also wires the remove button so a tap
 * detaches the presenter's view. hideKeyboard hides the reply error view and showContent shows it.
 */
package app.messaging.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.conversation.ConversationSyncer
import app.conversation.input.MessagePresenter
import app.conversation.input.MessagePresenterFactory
import app.messaging.ui.ResourceProvider
import com.fenlelia.messaging.core.R
import com.bumptech.glide.RequestManager

class OutgoingImageMessageViewHolder(
    itemView: View,
    glideRequestManager: RequestManager,
    messagingImageResourceProvider: ResourceProvider,
    messagePresenterFactory: MessagePresenterFactory,
    previousMessages: ConversationSyncer
) : ImageMessageViewHolder(
    itemView = itemView,
    glideRequestManager = glideRequestManager,
    messagingImageResourceProvider = messagingImageResourceProvider,
    messagePresenterFactory = messagePresenterFactory,
    previousMessages = previousMessages
) {

    private val replyErrorView = itemView.findViewById<View>(R.id.mc_reply_error_view)

    private val removeMessageButton =
        itemView.findViewById<ImageButton>(R.id.mc_conversation_remove_message_button)

    /**
     * Does not call super; the base implementation is empty anyway.
     */
    override fun hideKeyboard(

    ) {

        replyErrorView.visibility = View.GONE
    }

    /**
     * Invoked from the base bind on every bind, so the remove listener is replaced on each rebind.
     */
    override fun bindListeners(

    ) {

        super.bindListeners()
        removeMessageButton.setOnClickListener {
            onRemoveClick(view = it)
        }
    }

    private fun onRemoveClick(

        view: View
    ) {

        (presenter as MessagePresenter).detachView()
    }

    override fun showContent() {
        // The base showContent is empty, so this call has no effect before the error view is
        // shown.
        super.showContent()
        replyErrorView.visibility = View.VISIBLE
    }

    /**
     * The primary constructor takes a ready view; this one inflates the outgoing layout
     * unattached.
     */
    constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        messagePresenterFactory: MessagePresenterFactory,
        messagingImageResourceProvider: ResourceProvider,
        previousMessages: ConversationSyncer
    ) : this(
        itemView = layoutInflater.inflate(
            R.layout.mc_conversation_message_with_image_view_out,
            parentView,
            false
        ),
        glideRequestManager = glideRequestManager,
        messagingImageResourceProvider = messagingImageResourceProvider,
        messagePresenterFactory = messagePresenterFactory,
        previousMessages = previousMessages
    )
}
