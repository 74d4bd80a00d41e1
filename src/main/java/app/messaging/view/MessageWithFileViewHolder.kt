/*
 * Renders a message with attachments: its text goes into the content view and its attachments into
 * a nested RecyclerView. The bubble background goes on the container view instead of the text. At
 * construction the holder gets its presenter from the factory, passing itself as the view, and
 * then builds the attachment adapter around that presenter, so the presenter must exist first. On
 * each bind it records the message, runs the base bind, fills the attachment list and then hands
 * the message to the presenter. The overrides here are the view callbacks of
 * MessagePresenter2.MessageView and MessagePresenter.MessageView.
 */
package app.messaging.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import app.conversation.ConversationSyncer
import app.conversation.input.MessagePresenter2
import app.conversation.input.MessagePresenterFactory
import app.conversation2.AttachmentAdapter
import app.messaging.ui.ResourceProvider
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import com.bumptech.glide.RequestManager

open class MessageWithFileViewHolder(
    itemView: View,
    contentTypeProvider: ContentTypeProvider,
    glideRequestManager: RequestManager,
    messagingImageResourceProvider: ResourceProvider,
    drawableProviderWrapper: NotificationListener,
    messagePresenterFactory: MessagePresenterFactory,
    previousMessages: ConversationSyncer
) :
    BaseMessageViewHolder<MessageWithAttachment>(
        itemView,
        R.drawable.mc_conversation_message_bubble_in_with_file,
        R.drawable.mc_conversation_message_bubble_in_with_file_same_group,
        R.drawable.mc_conversation_message_bubble_out_with_file,
        R.drawable.mc_conversation_message_bubble_out_with_file_same_group,
        glideRequestManager,
        messagingImageResourceProvider,
        drawableProviderWrapper
    ), MessagePresenter2.MessageView {

    private var currentMessage: MessageWithAttachment? = null
    private val errorView: View = itemView.findViewById(R.id.mc_message_error)
    private val messageContainer: View = itemView.findViewById(R.id.mc_message_container)
    private val attachmentList: RecyclerView = itemView.findViewById(R.id.mc_message_attachment_list)
    private val attachmentAdapter: AttachmentAdapter

    init {
        // The factory receives this holder as its view, so the presenter exists before any bind
        // and before the adapter built below.
        val presenter = messagePresenterFactory.provideMessagePresenter(
            this,
            MessagePresenterFactories.getPresenterFactory(),
            previousMessages
        )
        setMessagePresenter(presenter)
        // This must come after setMessagePresenter, because getMessagePresenter throws on an
        // uninitialized lateinit. One adapter instance serves every bind of this holder.
        attachmentAdapter = AttachmentAdapter(
            getMessagePresenter(),
            contentTypeProvider,
            getUiOptions()
        )
    }

    override fun showText(text: String) {
        getContentTextView().text = text
        // An empty string collapses the text with GONE, so an attachment-only message leaves no
        // gap: "" gives GONE and "hi" gives VISIBLE.
        getContentTextView().visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * This replaces the interface default that the base class delegates to, and only hides the
     * error view.
     */
    override fun hideKeyboard() {
        errorView.visibility = View.GONE
    }

    /**
     * Subclasses can override this to choose which view sends clicks to onErrorClicked; by default
     * that is the content text.
     */
    protected open fun bindRetryClick() {
        getContentTextView().setOnClickListener(this::onErrorClicked)
    }

    @SuppressLint("InflateParams")
    override fun bindMessage(message: MessageWithAttachment, position: Int) {
        currentMessage = message
        // The base bind looks up the status view again, sets its visibility and sets the item and
        // long-click listeners; the content click listener is added afterwards by bindRetryClick.
        super.bindMessage(message, position)
        // The adapter is attached on the first bind only and kept across rebinds.
        if (attachmentList.adapter == null) {
            attachmentList.adapter = attachmentAdapter
        }
        // When attachments is null, the adapter keeps the direction and list from the previous
        // bind.
        message.attachments?.let {
            attachmentAdapter.setIncoming(message.isDirectionIn())
            attachmentAdapter.submitList(it)
        }
        bindRetryClick()
        // The presenter is bound last, after every view for this message is set up.
        getMessagePresenter().bind(message)
    }

    override fun getConnectivityManager(): ConnectivityManager? {
        // A missing context or service yields null instead of throwing, since every step and the
        // cast are nullable.
        return itemView.context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    override fun showNoConnection() {
        Toast.makeText(
            itemView.context,
            R.string.mc_device_offline,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * This shows both the retry text from the base class and the error view.
     */
    override fun showContent() {
        super.showContent()
        errorView.visibility = View.VISIBLE
    }

    /**
     * applyBackground puts the bubble drawables on this container instead of the text view.
     */
    override fun getBubbleView(): View {
        return messageContainer
    }

    private fun onErrorClicked(view: View) {
        getMessagePresenter().tearDown()
    }

    /**
     * This inflates the incoming-with-file layout without attaching it to parent, as RecyclerView
     * requires, and then delegates to the primary constructor. Note that the presenter factory and
     * resource provider arguments come in a different order there.
     */
    constructor(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        contentTypeProvider: ContentTypeProvider,
        glideRequestManager: RequestManager,
        messagePresenterFactory: MessagePresenterFactory,
        messagingImageResourceProvider: ResourceProvider,
        drawableProviderWrapper: NotificationListener,
        previousMessages: ConversationSyncer
    ) : this(
        layoutInflater.inflate(R.layout.mc_conversation_message_with_file_view_in, parent, false),
        contentTypeProvider,
        glideRequestManager,
        messagingImageResourceProvider,
        drawableProviderWrapper,
        messagePresenterFactory,
        previousMessages
    )
}
