/*
 * Shows a plain text message bubble. The constructor gets a presenter from the
 * MessagePresenterFactory with the integration action creator, and each bindMessage passes the
 * message to that presenter, which answers through showText. A tap on the content text calls the
 * presenter's tearDown.
 */
package app.messaging.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.conversation.ConversationSyncer
import app.conversation.input.MessagePresenter
import app.conversation.input.MessagePresenterFactory
import app.messaging.ui.ResourceProvider
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager

/**
 * Separate same-group drawables are passed for incoming and outgoing bubbles. The class is open so
 * that subclasses can override setupClickListener.
 */
open class TextMessageViewHolder(
        rootView: View,
        glideRequestManager: RequestManager,
        messagingImageResourceProvider: ResourceProvider,
        messagePresenterFactory: MessagePresenterFactory,
        previousMessages: ConversationSyncer
    ) : BaseMessageViewHolder<Message>(
        rootView,
        R.drawable.mc_conversation_message_bubble_in,
        R.drawable.mc_conversation_message_bubble_in_same_group,
        R.drawable.mc_conversation_message_bubble_out,
        R.drawable.mc_conversation_message_bubble_out_same_group,
        glideRequestManager,
        messagingImageResourceProvider

) {
    private val messageContentView = rootView.findViewById<TextView>(R.id.mc_message_view_message_content)

    init {
        presenter = messagePresenterFactory.provideMessagePresenter(
                this,
                MessagingIntegrationActionClickedProvider.creator,
                previousMessages
                )
    }

    /**
     * Inflates the layout with parentView only for its layout params and leaves attaching to the
     * caller. The factory and resource provider arguments come in the opposite order to the
     * primary constructor.
     */
    constructor(
            layoutInflater: LayoutInflater,
            parentView: ViewGroup,
            glideRequestManager: RequestManager,
            messagePresenterFactory: MessagePresenterFactory,
            messagingImageResourceProvider: ResourceProvider,
            previousMessages: ConversationSyncer
    ) : this(
            layoutInflater.inflate(R.layout.mc_conversation_message_view_in, parentView, false),
            glideRequestManager,
            messagingImageResourceProvider,
            messagePresenterFactory,
            previousMessages
    )

    override fun showText(text: String) {
        getContentTextView().text = text
    }

    /**
     * The base class binds first, then the listener is reset, then the presenter gets the message;
     * the cast assumes the presenter set in init.
     */
    override fun bindMessage(item: Message, position: Int) {
        super.bindMessage(item, position)
        setupClickListener()
        (presenter as MessagePresenter<Message, MessagePresenter.MessageView>).bind(item)
    }

    protected open fun setupClickListener() {
        // this inside the lambda is the holder, so the click handler can reach its presenter.
        getContentTextView().setOnClickListener { onContentClick(this, it) }
    }

    private fun onContentClick(holder: TextMessageViewHolder, view: View) {
        (holder.presenter as MessagePresenter<Message,MessagePresenter.MessageView>).tearDown()
    }

    /**
     * The text view itself carries the bubble background.
     */
    override fun getBubbleView(): View = messageContentView
}
