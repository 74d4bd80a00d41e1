/*
 * Shows a message with image attachments as a grid in a RecyclerView inside the bubble, plus
 * optional text. Construction asks the factory for a presenter built by PresenterFactoryLambda.
 * The adapter's click and long-click callbacks are then bound to that presenter. On bind, a column
 * count is derived from the attachment count, capped by resource limits. The layout manager,
 * spacing and constraints are rebuilt only when that count changes: one column restores the saved
 * constraints, more columns clear the left constraints. Attachments are then mapped to image items
 * and submitted, and finally the presenter binds the message.
 */
package app.messaging.view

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
import app.conversation.ConversationSyncer
import app.conversation.input.ImageItemMapper
import app.conversation.input.MessagePresenter
import app.conversation.input.MessagePresenter2
import app.conversation.input.MessagePresenterFactory
import app.conversation2.ImageListAdapter
import app.messaging.ui.ResourceProvider
import app.messaging.ui.SpacingItemDecoration
import app.messaging.ui.itemContext
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import com.bumptech.glide.RequestManager
import kotlin.math.min

open class ImageMessageViewHolder(
    itemView: View,
    glideRequestManager: RequestManager,
    messagingImageResourceProvider: ResourceProvider,
    messagePresenterFactory: MessagePresenterFactory,
    previousMessages: ConversationSyncer
) : BaseMessageViewHolder<MessageWithAttachment>(
    itemView = itemView,
    textBackgroundOutgoingResId = R.drawable.mc_conversation_message_bubble_in_with_image,
    textBackgroundOutgoingSameSenderResId = R.drawable.mc_conversation_message_bubble_in_with_image_same_group,
    textBackgroundIncomingResId = R.drawable.mc_conversation_message_bubble_out_with_image,
    textBackgroundIncomingSameSenderResId = R.drawable.mc_conversation_message_bubble_out_with_image_same_group,
    glideRequestManager = glideRequestManager,
    messagingImageResourceProvider = messagingImageResourceProvider
),
    MessagePresenter2.MessageView {

    private val contentLayout = itemView.findViewById<ConstraintLayout>(R.id.rowMessageContent)
    private val messageContainer = itemView.findViewById<ConstraintLayout>(R.id.mc_message_container)
    private val attachmentList = itemView.findViewById<RecyclerView>(R.id.mc_message_attachment_list)

    /**
     * Upper bound from resources on grid columns and on the number of items the mapper emits.
     */
    private val maxSize = itemView.resources.getInteger(
        R.integer.mc_conversation_image_message_list_max_size
    )
    private val columns = itemView.resources.getInteger(
        R.integer.mc_conversation_image_message_list_columns
    )

    /**
     * Null until the first bind. It lets bind skip rebuilding the layout when the column count is
     * unchanged.
     */
    private var lastColumnCount: Int? = null

    /**
     * Snapshots of the two layouts, taken once before any LEFT constraint is cleared. hideGrid
     * applies them to undo showGrid.
     */
    private var gridConstraints: ConstraintSet? = null
    private var singleConstraints: ConstraintSet? = null

    /**
     * Must stay above the adapter property. Initializers run in declaration order, and the
     * adapter's bound references capture the presenter at that moment; an unset or
     * non-MessagePresenter value makes the cast throw.
     */
    init {
        this.presenter = messagePresenterFactory.provideMessagePresenter(
            view = this,
            factory = MessagePresenterFactories.presenterFactory,
            previousMessages = previousMessages
        )
    }

    private val adapter = ImageListAdapter(
        options = uiOptions,
        glideRequestManager = glideRequestManager,
        indexListener = (this.presenter as MessagePresenter)::onAttachmentClick,
        longClickListener = (this.presenter as MessagePresenter)::onContentLongClick
    )

    /**
     * Inflates the incoming image layout without attaching it to the parent, which the
     * RecyclerView does itself.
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
            R.layout.mc_conversation_message_with_image_view_in,
            parentView,
            false
        ),
        glideRequestManager = glideRequestManager,
        messagingImageResourceProvider = messagingImageResourceProvider,
        messagePresenterFactory = messagePresenterFactory,
        previousMessages = previousMessages
    )

    /**
     * Passes the content text view to the presenter rather than the clicked view.
     */
    private fun onContentClick(

        view: View
    ) {

        (presenter as MessagePresenter).onContentClick(contentTextView)
    }

    private fun onContentLongClick(

        view: View
    ): Boolean {

        (presenter as MessagePresenter).onContentLongClick(contentTextView)
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    private fun showGrid(spanCount: Int) {
        // Any existing decoration is removed first, so the added one always uses the current span
        // count.
        if (attachmentList.itemDecorationCount > 0) {
            attachmentList.removeItemDecorationAt(0)
        }
        // A spacing decoration is added only when none is left, so repeated calls keep a single
        // decoration.
        if (attachmentList.itemDecorationCount == 0) {
            val space = itemView.resources
                .getDimensionPixelSize(R.dimen.mc_conversation_image_message_item_space)
            attachmentList.addItemDecoration(SpacingItemDecoration(spanCount, space, true))
        }

        // Keep the original constraints once so hideGrid can restore them
        if (gridConstraints == null && singleConstraints == null) {
            val grid = ConstraintSet()
            grid.clone(messageContainer)
            gridConstraints = grid

            val single = ConstraintSet()
            single.clone(contentLayout)
            singleConstraints = single
        }

        // Each call clears the LEFT constraint of the attachment list inside the container, and of
        // the container inside the content layout, so neither stays pinned to the left edge.
        val grid = ConstraintSet()
        grid.clone(messageContainer)
        grid.clear(attachmentList.id, ConstraintSet.LEFT)
        grid.applyTo(messageContainer)

        val single = ConstraintSet()
        single.clone(contentLayout)
        single.clear(messageContainer.id, ConstraintSet.LEFT)
        single.applyTo(contentLayout)
    }

    private fun hideGrid() {
        if (attachmentList.itemDecorationCount > 0) {
            attachmentList.removeItemDecorationAt(0)
        }

        // If showGrid never ran, the snapshot is taken here from the current layout, so the
        // restore below changes nothing on the first single-column bind.
        if (gridConstraints == null && singleConstraints == null) {
            val grid = ConstraintSet()
            grid.clone(messageContainer)
            gridConstraints = grid

            val single = ConstraintSet()
            single.clone(contentLayout)
            singleConstraints = single
        }

        gridConstraints?.applyTo(messageContainer)
        singleConstraints?.applyTo(contentLayout)
    }

    override fun showText(

        text: String
    ) {

        contentTextView.text = text
        // Empty text removes the view from the layout instead of leaving a blank line.
        contentTextView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    protected open fun bindListeners(

    ) {

        contentTextView.setOnClickListener {
            onContentClick(view = it)
        }

        contentTextView.setOnLongClickListener {
            onContentLongClick(view = it)
        }
    }

    /**
     * No-op here; the outgoing subclass overrides it to reveal its reply error view.
     */
    override fun showContent(

    ) {

    }

    /**
     * The container holding the attachment list serves as the bubble for the base class's
     * background handling.
     */
    override fun getBubbleView(): ConstraintLayout {
        return messageContainer
    }

    override fun hideKeyboard(

    ) {

    }

    override fun bind(

        message: MessageWithAttachment,

        position: Int
    ) {

        super.bind(
            message = message,
            position = position
        )

        // The adapter is attached once and kept across rebinds of a recycled holder.
        if (attachmentList.adapter == null) {
            attachmentList.adapter = adapter
        }

        val attachments = message.attachments ?: emptyList()
        // Example: with 5 attachments, maxSize 4 and columns 3, this gives min(5, 3) = 3 columns.
        // With no attachments the result is 0, which is raised to 1 and so uses the single layout.
        val columnCount = min(attachments.size, min(maxSize, columns))
            .coerceAtLeast(minimumValue = 1)

        if (lastColumnCount == null || columnCount != lastColumnCount) {
            lastColumnCount = columnCount
            if (columnCount == 1) {
                hideGrid()
            } else {
                showGrid(spanCount = columnCount)
            }

            // A new GridLayoutManager is set only when the count changes, because the span count
            // is fixed at construction.
            attachmentList.layoutManager = GridLayoutManager(
                itemContext,
                columnCount
            )
        }

        val items = ImageItemMapper.toImageItems(
            attachments = attachments,
            maxItems = maxSize,
            showOverflowIndicator = message.text.isNotEmpty(),
            messageIsIn = message.isDirectionIn(),
            isSameGroup = message.isSameGroup()
        )

        adapter.submitList(items)
        // Listeners are set again on every bind; subclasses extend this hook.
        bindListeners()

        (presenter as MessagePresenter).bind(message = message)
    }

    /**
     * Returns null when the view has no context or the service is unavailable.
     */
    override fun getConnectivityManager(): ConnectivityManager? {
        return itemView.context
            ?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as
            ConnectivityManager?
    }

    override fun showNoConnection(

    ) {

        Toast.makeText(
            itemView.context,
            R.string.mc_device_offline,
            Toast.LENGTH_SHORT
        )
            .show()
    }
}
