/*
 * Renders an outgoing text message by extending TextMessageViewHolder with a reply-error view and
 * a remove button. The layout-inflating constructor delegates to the view-based one, which looks
 * up both extra views after the base class has set up. showContent reveals the error view after
 * the base content is shown. hideKeyboard hides the error view without calling the base method.
 * setupClickListener keeps the base listeners and adds one on the remove button that calls
 * detachView on the presenter.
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

class OutgoingMessageViewHolder : TextMessageViewHolder {
    private val replyErrorView: View
    private val removeMessageButton: ImageButton

    constructor(
        itemView: View,
        glideRequestManager: RequestManager,
        messagingImageResourceProvider: ResourceProvider,
        messagePresenterFactory: MessagePresenterFactory,
        previousMessages: ConversationSyncer
    ) : super(
        itemView,
        glideRequestManager,
        messagingImageResourceProvider,
        messagePresenterFactory,
        previousMessages
    ) {
        replyErrorView = itemView.findViewById(R.id.mc_reply_error_view)
        // The explicit cast throws at construction if the layout's view with this id is not an
        // ImageButton.
        removeMessageButton =
            itemView.findViewById(R.id.mc_conversation_remove_message_button) as ImageButton
    }

    /**
     * This constructor takes the factory before the resource provider, and the delegation below
     * puts them back into the primary constructor's order.
     */
    constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        messagePresenterFactory: MessagePresenterFactory,
        messagingImageResourceProvider: ResourceProvider,
        previousMessages: ConversationSyncer
    ) : this(
        layoutInflater.inflate(R.layout.mc_conversation_message_view_out, parentView, false),
        glideRequestManager,
        messagingImageResourceProvider,
        messagePresenterFactory,
        previousMessages
    )

    override fun showContent() {
        super.showContent()
        replyErrorView.visibility = View.VISIBLE
    }

    override fun hideKeyboard() {
        replyErrorView.visibility = View.GONE
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // The cast throws a ClassCastException on click if the inherited presenter is not a
        // MessagePresenter.
        removeMessageButton.setOnClickListener { (presenter as MessagePresenter).detachView() }
    }
}
