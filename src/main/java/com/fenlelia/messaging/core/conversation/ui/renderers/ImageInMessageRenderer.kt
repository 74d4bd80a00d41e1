/*
 * Shows a conversation row holding message text and a grid of image attachments, with the images
 * in a nested RecyclerView. The constructor looks up the views, reads the item limit and column
 * limit from resources, gets a presenter from the factory, and connects the image adapter's
 * callbacks to that presenter. Each render call works out a column count from the attachment
 * count. It reconfigures spacing, constraints and the layout manager only when that count changes.
 * It then submits the built image items, rebinds the text listeners and passes the message to the
 * presenter, which calls back through the Ui methods.
 */
package com.fenlelia.messaging.core.conversation.ui.renderers

import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.common.ui.utils.GridSpacingItemDecoration
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.ImageAttachmentAdapter
import com.fenlelia.messaging.core.conversation.ui.presenters.ImageAttachmentItemBuilder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageWithFilePresenter
import com.bumptech.glide.RequestManager

/**
 * [MessageRenderer] for packages containing a text and potentially images for messages being sent by the other user.
 * Most of the rendering behaviour is handled by [AbstractMessageRenderer]
 */
open class ImageInMessageRenderer : AbstractMessageRenderer<MessageWithAttachment>, MessageWithFilePresenter.Ui {

    private val viewContainer: ConstraintLayout
    private val messageContainer: ConstraintLayout
    private val attachmentRecyclerView: RecyclerView
    private val imageAttachmentsAdapter: ImageAttachmentAdapter
    private val maxItems: Int
    private val listColumns: Int

    /**
     * Column count last applied to the grid. It is null until the first render, so the first
     * render always configures the layout.
     */
    private var spanCount: Int? = null
    /**
     * Constraints captured from the inflated layout before any multi-image change, so the
     * single-image layout can be restored. Both sets are captured together, only once.
     */
    private var unchangedMessageContainerConstraintSet: ConstraintSet? = null
    private var unchangedViewContainerConstraintSet: ConstraintSet? = null

    /**
     * Inflates the row layout without attaching it to the parent, then delegates with the provider
     * and factory arguments swapped into the other constructor's order.
     */
    constructor(
        layoutInflater: LayoutInflater,
        parentView: ViewGroup,
        glideRequestManager: RequestManager,
        messagePresenterFactory: MessagePresenterFactory,
        messagingImageResourceProvider: MessagingImageResourceProvider,
        previousMessages: GetPreviousMessages
    ) : this(
        layoutInflater.inflate(
            R.layout.mc_conversation_message_with_image_view_in,
            parentView,
            false
        ),
        glideRequestManager,
        messagingImageResourceProvider,
        messagePresenterFactory,
        previousMessages
    )

    /**
     * Gives the base class the bubble drawables for each direction and for first-in-group versus
     * same-group rows.
     */
    constructor(
        itemView: View,
        glideRequestManager: RequestManager,
        messagingImageResourceProvider: MessagingImageResourceProvider,
        messagePresenterFactory: MessagePresenterFactory,
        previousMessages: GetPreviousMessages
    ) : super(
        rootView = itemView,
        initialBackgroundInRes = R.drawable.mc_conversation_message_bubble_in_with_image,
        sameGroupBackgroundInRes = R.drawable.mc_conversation_message_bubble_in_with_image_same_group,
        initialBackgroundOutRes = R.drawable.mc_conversation_message_bubble_out_with_image,
        sameGroupBackgroundOutRes = R.drawable.mc_conversation_message_bubble_out_with_image_same_group,
        glideRequestManager = glideRequestManager,
        uiOptions = messagingImageResourceProvider
    ) {
        val res = itemView.resources

        viewContainer = itemView.findViewById(R.id.rowMessageContent)
        messageContainer = itemView.findViewById(R.id.mc_message_container)
        attachmentRecyclerView = itemView.findViewById(R.id.mc_message_attachment_list)
        maxItems = res.getInteger(R.integer.mc_conversation_image_message_list_max_size)
        listColumns = res.getInteger(R.integer.mc_conversation_image_message_list_columns)

        // The presenter is created before the adapter because the bound references below capture
        // the presenter instance when they are evaluated.
        messagePresenter = messagePresenterFactory.provideMessagePresenter(
            ui = this,
            creator = MESSAGE_WITH_FILE_PRESENTER_CREATOR,
            previousMessages = previousMessages
        )
        imageAttachmentsAdapter = ImageAttachmentAdapter(
            uiOptions,
            glideRequestManager,
            messagePresenter::onAttachmentClick,
            messagePresenter::onContentLongClick
        )
    }

    override fun render(message: MessageWithAttachment, adapterPosition: Int) {
        super.render(message, adapterPosition)

        // The adapter is attached on the first render only and reused for later messages bound to
        // this row.
        if (attachmentRecyclerView.adapter == null) {
            attachmentRecyclerView.adapter = imageAttachmentsAdapter
        }

        // Null attachments are treated as an empty list.
        val attachments = message.attachments ?: emptyList<Attachment>()
        // Columns equal min(attachments, maxItems, listColumns), with a floor of 1. For example,
        // with maxItems 4 and listColumns 2, three attachments give 2 columns, and zero
        // attachments give 0, which is raised to 1.
        val listCount = minOf(attachments.size, minOf(maxItems, listColumns))
            .coerceAtLeast(1) // at least 1 item list
        // Rows are reused across messages, so decoration, constraints and a new GridLayoutManager
        // are applied only when the column count differs from the last one.
        if (spanCount == null || listCount != spanCount) {
            spanCount = listCount
            if (spanCount == 1) {
                setupViewForSingleImage()
            } else {
                setupViewForMultipleImages(spanCount!!)
            }
            attachmentRecyclerView.layoutManager = GridLayoutManager(context(), spanCount!!)
        }

        // Builds at most maxItems items, passing the text, direction and grouping flags to the
        // builder.
        val images = ImageAttachmentItemBuilder.build(
            attachments = attachments,
            attachmentsLimit = maxItems,
            messageHasText = message.text.isNotEmpty(),
            messageIsDirectionIn = message.isDirectionIn,
            messageIsSameGroup = message.isSameGroup
        )
        imageAttachmentsAdapter.submitList(images)

        // Listeners are bound again on every render and replace the ones set for the previous
        // message.
        bindViewListeners()
        messagePresenter.render(message)
    }

    private fun setupViewForMultipleImages(spanCount: Int) {
        // An existing decoration is replaced, so rebinding never stacks extra spacing and the
        // spacing follows the current span count.
        if (attachmentRecyclerView.itemDecorationCount > 0) {
            attachmentRecyclerView.removeItemDecorationAt( /* index = */0)
        }
        // After the removal above, a single existing decoration leaves the count at zero, so
        // spacing is re-added for the new span count.
        if (attachmentRecyclerView.itemDecorationCount == 0) {
            val spanSpacing = itemView.resources
                .getDimensionPixelSize(R.dimen.mc_conversation_image_message_item_space)
            attachmentRecyclerView
                .addItemDecoration(
                GridSpacingItemDecoration(spanCount, spanSpacing, true)
            )
        }

        // Snapshots the untouched constraints before the first edit below, so
        // setupViewForSingleImage can undo it.
        if (unchangedMessageContainerConstraintSet == null && unchangedViewContainerConstraintSet == null) {
            unchangedMessageContainerConstraintSet = ConstraintSet().apply { clone(messageContainer) }
            unchangedViewContainerConstraintSet = ConstraintSet().apply { clone(viewContainer) }
        }
        // Drops the left anchor of the attachment list inside the message container.
        ConstraintSet().apply {
            clone(messageContainer)
            clear(attachmentRecyclerView.id, ConstraintSet.LEFT)
            applyTo(messageContainer)
        }

        // Drops the left anchor of the message container inside the row content.
        ConstraintSet().apply {
            clone(viewContainer)
            clear(messageContainer.id, ConstraintSet.LEFT)
            applyTo(viewContainer)
        }
    }

    /**
     * Removes grid spacing and reapplies the snapshot. If the first render is single-image, the
     * snapshot is taken here from the unmodified layout, so applying it changes nothing.
     */
    private fun setupViewForSingleImage() {
        if (attachmentRecyclerView.itemDecorationCount > 0) {
            attachmentRecyclerView.removeItemDecorationAt( /* index = */0)
        }
        if (unchangedMessageContainerConstraintSet == null && unchangedViewContainerConstraintSet == null) {
            unchangedMessageContainerConstraintSet = ConstraintSet().apply { clone(messageContainer) }
            unchangedViewContainerConstraintSet = ConstraintSet().apply { clone(viewContainer) }
        }
        unchangedMessageContainerConstraintSet?.apply { applyTo(messageContainer) }
        unchangedViewContainerConstraintSet?.apply { applyTo(viewContainer) }
    }

    /**
     * Hands the base class the message container as the view it decorates.
     */
    override fun decorateViewContent(): ConstraintLayout {
        return messageContainer
    }

    /**
     * Uses the application context. The result is null when the row has no context or the service
     * is unavailable.
     */
    override fun connectivityManager(): ConnectivityManager? {
        return itemView.context?.applicationContext
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    override fun showActionNotAvailableWhileOffline() {
        Toast.makeText(itemView.context, R.string.mc_device_offline, Toast.LENGTH_SHORT).show()
    }

    /**
     * An empty text hides the text view, so image-only messages take no space for it.
     */
    override fun showMessage(text: String) {
        messageContent.text = text
        messageContent.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Open so the outgoing subclass can add listeners. The long-click returns true so the event
     * counts as consumed.
     */
    protected open fun bindViewListeners() {
        messageContent.setOnClickListener {
            messagePresenter.onContentClick()
        }
        messageContent.setOnLongClickListener {
            messagePresenter.onContentLongClick(messageContent)
            true
        }
    }

    //region MessagePresenter.Ui all to be done in subclasses
    override fun hideErrorView() {
    }

    /**
     * No-op here. The outgoing subclass shows its error indicator.
     */
    override fun showErrorView() {
    }
    //endregion
}
