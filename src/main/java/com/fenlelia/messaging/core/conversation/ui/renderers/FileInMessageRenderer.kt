/*
 * Renders a message that carries file attachments as a bubble with optional text and a nested list
 * of files. The views are looked up first, then the init block asks the factory for a presenter
 * and builds the attachment adapter around that same presenter, so file-item actions go through
 * it. On each bind, `render` runs the base bind, attaches the adapter once, syncs the attachment
 * list and hands the message to the presenter. The presenter then calls back into `showMessage`,
 * the error-view methods and the offline toast.
 */
package com.fenlelia.messaging.core.conversation.ui.renderers

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.FileAttachmentAdapter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageWithFilePresenter
import com.bumptech.glide.RequestManager

@Suppress("UnnecessaryAbstractClass")
open class FileInMessageRenderer(
    itemView: View,
    contentTypeProvider: ContentTypeProvider,
    glideRequestManager: RequestManager,
    messagingImageResourceProvider: MessagingImageResourceProvider,
    messagePresenterFactory: MessagePresenterFactory,
    previousMessages: GetPreviousMessages
) :
    AbstractMessageRenderer<MessageWithAttachment>(
        itemView,
        R.drawable.mc_conversation_message_bubble_in_with_file,
        R.drawable.mc_conversation_message_bubble_in_with_file_same_group,
        R.drawable.mc_conversation_message_bubble_out_with_file,
        R.drawable.mc_conversation_message_bubble_out_with_file_same_group,
        glideRequestManager,
        messagingImageResourceProvider
    ),
    MessageWithFilePresenter.Ui {

    /**
     * Inflates the layout without attaching it to `parent`, which is what a recycler row needs.
     */
    constructor(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        contentTypeProvider: ContentTypeProvider,
        glideRequestManager: RequestManager,
        messagePresenterFactory: MessagePresenterFactory,
        messagingImageResourceProvider: MessagingImageResourceProvider,
        previousMessages: GetPreviousMessages
    ) : this(
        layoutInflater.inflate(R.layout.mc_conversation_message_with_file_view_in, parent, false),
        contentTypeProvider,
        glideRequestManager,
        messagingImageResourceProvider,
        messagePresenterFactory,
        previousMessages
    )

    private val errorImage: View = itemView.findViewById(R.id.mc_message_error)
    private val messageContainer: View = itemView.findViewById(R.id.mc_message_container)
    private val attachmentList: RecyclerView =
        itemView.findViewById(R.id.mc_message_attachment_list)
    /**
     * Declared without a value and assigned in the init block, because it needs
     * `messagePresenter`, which exists only after the factory call.
     */
    private val fileAttachmentsAdapter: FileAttachmentAdapter

    /**
     * Holds the message from the most recent `render` call, or null before the first bind.
     */
    var message: MessageWithAttachment? = null

    init {
        messagePresenter = messagePresenterFactory.provideMessagePresenter(
            this,
            MESSAGE_WITH_FILE_PRESENTER_CREATOR,
            previousMessages
        )
        fileAttachmentsAdapter = FileAttachmentAdapter(
            messagePresenter, contentTypeProvider, uiOptions
        )
    }

    /**
     * Called on every bind after the base `render`, adding a plain tap on the text to the base
     * long-press handler; subclasses can override it to change the handlers.
     */
    protected open fun bindViewListeners() {
        messageContent.setOnClickListener { messagePresenter.onContentClick() }
    }

    override fun connectivityManager(): ConnectivityManager? {
        // Uses the application context and gives null if there is no context or the service is
        // unavailable.
        return itemView.context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    /**
     * The background goes on the whole container, so the bubble wraps both the text and the file
     * list.
     */
    override fun decorateViewContent(): View = messageContainer

    override fun hideErrorView() {
        errorImage.visibility = View.GONE
    }

    override fun showActionNotAvailableWhileOffline() {
        Toast.makeText(itemView.context, R.string.mc_device_offline, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorView() {
        // Shows the base tap-to-retry text first, then this row's error icon.
        super<AbstractMessageRenderer>.showErrorView()
        errorImage.visibility = View.VISIBLE
    }

    override fun showMessage(text: String) {
        messageContent.text = text
        // Empty text hides the text view, so an attachment-only message shows no blank line.
        val visible = if (text.isEmpty()) View.GONE else View.VISIBLE
        messageContent.visibility = visible
    }

    @SuppressLint("InflateParams")
    override fun render(message: MessageWithAttachment, adapterPosition: Int) {
        this.message = message
        super.render(message, adapterPosition)

        // The adapter is attached only on the first bind of this holder, and later binds reuse it.
        if (attachmentList.adapter == null) {
            attachmentList.adapter = fileAttachmentsAdapter
        }

        val attachments = message.attachments
        // When attachments are null, no sync runs. The direction is set before `syncList` so the
        // items bound by that sync use it.
        if (attachments != null) {
            fileAttachmentsAdapter.messageIsDirectionIn = message.isDirectionIn
            fileAttachmentsAdapter.syncList(attachments)
        }

        bindViewListeners()
        // The presenter runs last, after the views and listeners are ready for its callbacks.
        messagePresenter.render(message)
    }
}
