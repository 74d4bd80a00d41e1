package inbox.item

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.locator.MessagingUiConfigHolder
import com.oblera.baseui.time.ElapsedTimeDisplay
import app.messaging.ui.ResourceProvider
import app.messaging.ui.TypefaceProvider
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.integration.data.model.IntegrationInfo
import com.bumptech.glide.RequestManager
import k6.g_2

/**
 * Class for holding Views related to a single inbox item
 */
class InboxItemViewHolder(
    rootView: View,
    private val uiOptions: ResourceProvider,
    private val requestManager: RequestManager,
    private val hideAvatarCircle: Boolean,
    private val elapsedTimeEnabled: Boolean,
    private val elapsedTimeDisplay: ElapsedTimeDisplay,
    private val onClicked: (ConversationModel) -> Unit,
    private val typefaceProvider: TypefaceProvider,
) {

    /**
     * Master view for the item
     */
    private val itemView: View = rootView

    /**
     * The menu icon
     */
    private lateinit var moreOptionsMenuView: ImageView

    /**
     * The title of the item
     */
    private lateinit var txtViewTitle: TextView

    /**
     * The image for the item being discussed
     */
    private lateinit var imageView: ImageView

    /**
     * Name of the partner
     */
    private lateinit var txtPartnerName: TextView

    /**
     * The preview of the last message
     */
    private lateinit var lastMessagePreview: TextView

    /**
     * Counter bubble
     */
    private lateinit var counterBubble: TextView

    /**
     * Container of the avatar circle
     */
    private lateinit var avatarCircleContainer: FrameLayout

    /**
     * The circular user avatar
     */
    private lateinit var avatar: ImageView

    /**
     * The image for the inbox badge
     */
    private lateinit var inboxBadge: ImageView

    /**
     * Linear layout item
     */
    private lateinit var linearLayoutItem: LinearLayout

    /**
     * Item selector check mark
     */
    private lateinit var itemSelectorCheck: ImageView

    /**
     * In animator
     */
    private lateinit var inAnimator: AnimatorSet

    /**
     * Out animator
     */
    private lateinit var outAnimator: AnimatorSet

    /**
     * findViews must run first, because setDefaultAvatar reads the lateinit avatar and would throw
     * if it were not yet assigned.
     */
    init {
        // Find views
        findViews(rootView)

        // Use default pictures initially
        setDefaultAvatar()
    }

    /**
     * Bind a conversation and its partner to the views of this item
     */
    fun bind(
        conversation: ConversationModel,
        partner: PartnerModel,
        info: IntegrationInfo?,
        selected: Boolean,
    ) {
        // Set last message preview
        bindLastMessagePreview(conversation)

        // Set item image
        bindItemImage(conversation)

        // Set message counter
        bindUnreadCounter(conversation)

        // Set ad title
        bindTitle(conversation)

        // Apply typeface of the item view component
        applyTypeface(conversation)

        // Set other user name
        setPartnerName(partner.name)

        // Set partner's profile image.
        partner.profilePictureUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let { loadAvatar(it) }
            ?: setDefaultAvatar()

        // Show the avatar circle for selected items unless it is hidden
        if (!hideAvatarCircle) {
            // The circle shows only while the item is selected for bulk deletion. With
            // hideAvatarCircle set, its visibility is left as it is.
            setAvatarCircleVisible(conversation.selectedToBulkDeletion)
        }

        // Apply item selection for bulk deletion
        applySelectionState(conversation.selectedToBulkDeletion)

        // Show the integration badge if available
        if (info != null) {
            // The badge needs both an unblocked partner and at least one integration context.
            // Otherwise it is hidden and any pending load on it is cleared.
            when {
                partner.isUnblock && conversation.integrationContextList.isNotEmpty() -> {
                    bindInboxBadgeImage(
                        info.integrationImageUrl,
                        info.integrationCustomImage,
                        info.integrationIconUrlExtension ?: "",
                    )
                }

                else -> hideInboxBadge()
            }
        }

        // Runs after applySelectionState, so the `selected` argument decides the final avatar,
        // check mark and selected state, overriding conversation.selectedToBulkDeletion.
        updateSelectionState(selected)

        // Set listener on item click
        itemView.setOnClickListener {
            // The listener is replaced on every bind, so a reused view reports the conversation it
            // currently shows.
            invokeOnClicked(conversation)
        }

        // Hide the more options icon
        moreOptionsMenuView.isVisible = false
    }

    private fun findViews(itemView: View) {
        linearLayoutItem = itemView.findViewById(R.id.mc_item_linear_layout)
        moreOptionsMenuView = itemView.findViewById(R.id.mc_item_view_expand_more)
        txtViewTitle = itemView.findViewById(R.id.mc_item_title)
        imageView = itemView.findViewById(R.id.mc_item_image)
        txtPartnerName = itemView.findViewById(R.id.mc_conversation_partner_name)
        lastMessagePreview = itemView.findViewById(R.id.mc_message_preview)
        inboxBadge = itemView.findViewById(R.id.mc_inbox_badge)
        counterBubble = itemView.findViewById(R.id.mc_counter_bubble)
        itemSelectorCheck = itemView.findViewById(R.id.mc_inbox_item_selected)
        avatar = itemView.findViewById(R.id.mc_image_avatar)
        avatarCircleContainer = itemView.findViewById(R.id.mc_inbox_item_circle_container)
        // The animator resources must have a set as their root, or these casts throw
        // ClassCastException.
        outAnimator =
            AnimatorInflater.loadAnimator(itemView.context, R.animator.out_animation) as AnimatorSet
        inAnimator =
            AnimatorInflater.loadAnimator(itemView.context, R.animator.in_animation) as AnimatorSet
    }

    /**
     * Bind last message preview component with information on the conversation
     * @param conversation conversation information
     */
    private fun bindLastMessagePreview(conversation: ConversationModel) {
        conversation.run {
            val elapsedTime = getElapsedTime(this)
            when {
                // Only a null or empty preview with at least one attachment takes this branch. A
                // whitespace-only preview goes to setMessagePreviewText, which shows the generic
                // attachment text instead.
                lastMessagePreview.isNullOrEmpty() && lastMessageAttachmentCount > 0 ->
                    setAttachmentPreviewText(elapsedTime, lastMessageAttachmentCount)
                else -> setMessagePreviewText(elapsedTime, lastMessagePreview)
            }
        }
    }

    /**
     * Reset last message preview to display attachments preview.
     * @param elapsedTime elasped time text to display in front
     * @param numberOfAttachments number of attachments
     */
    private fun setAttachmentPreviewText(
        elapsedTime: String,
        numberOfAttachments: Int,
    ) {
        // The first count picks the plural form and the second fills its placeholder, so a count
        // of 3 uses the "other" form with 3 in it.
        val attachmentsText =
            getContext().resources.getQuantityString(
                R.plurals.mc_inbox_number_of_attachments,
                numberOfAttachments,
                numberOfAttachments,
            )
        // Unlike setMessagePreviewText, this joins the parts with a literal " - " rather than a
        // string resource.
        lastMessagePreview.text = "$elapsedTime - $attachmentsText"

        applyPreviewColor()
    }

    /**
     * Set last message preview.
     * @param elapsedTime elasped time text to display in front
     * @param messagePreview optional last message preview text
     */
    private fun setMessagePreviewText(
        elapsedTime: String,
        messagePreview: String?,
    ) {
        // Null, empty and whitespace-only previews all fall back to the generic attachment string.
        val preview =
            if (messagePreview.isNullOrBlank()) {
                // Show generic attachment message if last message preview is not available
                getContext().getString(R.string.mc_inbox_preview_attachment)
            } else {
                messagePreview
            }
        lastMessagePreview.text =
            getContext().getString(
                R.string.mc_inbox_item_last_message_preview,
                elapsedTime,
                preview,
            )

        applyPreviewColor()
    }

    /**
     * Apply the preview text color
     */
    private fun applyPreviewColor() {
        // The color is resolved through the preview view's own context.
        lastMessagePreview.context?.run {
            val color =
                ContextCompat.getColor(
                    this,
                    R.color.mc_inbox_preview_color,
                )
            lastMessagePreview.setTextColor(color)
        }
    }

    /**
     * Bind unread message counter with information on the conversation
     * @param conversation conversation information
     */
    private fun bindUnreadCounter(conversation: ConversationModel) {
        // The counter text is set only when the bubble is shown, so a hidden bubble may still hold
        // an earlier count.
        val hasUnseenCounter = conversation.hasUnseenCounter()

        setCounterVisible(hasUnseenCounter)

        if (hasUnseenCounter) {
            setCounterText(conversation.unreadMessages.toString())
        }
    }

    /**
     * Bind title for this inbox item
     * @param conversation conversation information
     */
    private fun bindTitle(conversation: ConversationModel) {
        when {
            // Display available ad title.
            conversation.isAvailable -> {
                // The item name is shown only for available items. Otherwise a fixed not-available
                // string replaces it.
                txtViewTitle.text = conversation.itemName
            }

            // Show not available message.
            else -> {
                txtViewTitle.text =
                    getContext().getString(R.string.mc_inbox_item_not_available)
            }
        }
    }

    /**
     * Apply a different typeface to the partner's name view
     * depending on whether the conversation has unseen messages.
     * @param conversation to deduce if the partner has any unseen message
     */
    private fun applyTypeface(conversation: ConversationModel) {
        // Both branches set a typeface so a reused view never keeps the unread style of a previous
        // conversation.
        when {
            conversation.hasUnseenCounter() -> {
                txtPartnerName.setTypeface(
                    typefaceProvider.getUnreadTypeface(txtPartnerName.context),
                    typefaceProvider.getUnreadTextStyle(),
                )
            }
            else -> {
                txtPartnerName.setTypeface(
                    typefaceProvider.getReadTypeface(txtPartnerName.context),
                    typefaceProvider.getReadTextStyle(),
                )
            }
        }
    }

    /**
     * Set the partner's name on its TextView.
     * @param partnerName Name of the partner
     */
    private fun setPartnerName(partnerName: String) {
        this.txtPartnerName.text = partnerName
    }

    /**
     * Load avatar.
     * @param imgUrl URL of avatar
     */
    private fun loadAvatar(imgUrl: String) {
        requestManager
            .asBitmap()
            .load(imgUrl)
            .apply(
                g_2()
                    .a0(uiOptions.placeHolderAvatar)
                    .j(uiOptions.placeHolderAvatar),
            )
            .into(avatar)
    }

    /**
     * Set default avatar.
     */
    private fun setDefaultAvatar() {
        avatar.setImageResource(uiOptions.placeHolderAvatar)
    }

    /**
     * Visibility for circle shape underneath avatar
     * @param isVisible will become visible when true, else it is hidden
     */
    private fun setAvatarCircleVisible(isVisible: Boolean) {
        avatarCircleContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Set text for counter.
     * @param valueOf string to be displayed
     */
    private fun setCounterText(valueOf: String) {
        counterBubble.text = valueOf
    }

    /**
     * Show the inbox badge
     */
    private fun showInboxBadge() {
        // Only right padding, to separate the badge from the preview text. hideInboxBadge resets
        // it to zero.
        inboxBadge.setPadding(
            // Left
            0,
            // Top
            0,
            // Right
            itemView.resources.getDimensionPixelSize(R.dimen.mc_inbox_message_preview_padding),
            // Bottom
            0,
        )
        // SRC_ATOP paints the color only where the image has pixels, so the badge keeps its shape
        // and takes the tint.
        inboxBadge.setColorFilter(
            ContextCompat.getColor(getContext(), R.color.mc_integration_inbox_image),
            PorterDuff.Mode.SRC_ATOP,
        )
        inboxBadge.isVisible = true
    }

    /**
     * Hide the inbox badge
     */
    private fun hideInboxBadge() {
        // Clearing before hiding stops a pending load from later filling the hidden badge on a
        // reused view.
        requestManager.clear(inboxBadge)
        inboxBadge.setPadding(0, 0, 0, 0)
        inboxBadge.isVisible = false
    }

    /**
     * Binds on inbox badge image
     */
    private fun bindInboxBadgeImage(
        imageUrl: String?,
        imageResource: Int?,
        extension: String?,
    ) {
        // A custom resource wins over a URL. When the resource is null and the URL is null or
        // blank, the badge is neither shown nor hidden here.
        when {
            imageResource != null -> {
                inboxBadge.setImageResource(imageResource)

                showInboxBadge()
            }
            !imageUrl.isNullOrBlank() -> {
                val imageSize =
                    itemView.resources.getDimensionPixelSize(
                        R.dimen.mc_inbox_message_preview_drawable_size,
                    )
                requestManager
                    .asBitmap()
                    .load("$imageUrl$extension")
                    .apply(g_2().Z(imageSize, imageSize).k())
                    .into(inboxBadge)
                showInboxBadge()
            }
        }
    }

    /**
     * Bind item image given the information on the conversation.
     * @param conversation conversation information
     */
    private fun bindItemImage(conversation: ConversationModel) {
        val itemImage = conversation.itemImage

        // A null itemImage skips loading and sets the ad placeholder directly.
        itemImage?.let {
            requestManager
                .asBitmap()
                .load(it)
                .apply(
                    g_2()
                        .d()
                        .a0(uiOptions.placeHolderAd)
                        .j(uiOptions.placeHolderAd),
                )
                .into(imageView)
        } ?: run {
            imageView.setImageResource(uiOptions.placeHolderAd)
        }
    }

    /**
     * Set counter visibility.
     * @param shouldBeVisible boolean that decides whether counter will be shown.
     */
    private fun setCounterVisible(shouldBeVisible: Boolean) {
        counterBubble.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    /**
     * Get formatted elapsed time from date
     * @param inboxItem list item to display
     * @return formatted elapsed time
     */
    private fun getElapsedTime(inboxItem: ConversationModel): String {
        return elapsedTimeDisplay.format(inboxItem.lastMessageDate)
    }

    /**
     * Clear all images loaded with the request manager.
     */
    fun clearImages() {
        // Cancels loads into all three image views, for when this holder's view is about to be
        // reused or discarded.
        requestManager.clear(imageView)
        requestManager.clear(avatar)
        requestManager.clear(inboxBadge)
    }

    /**
     * Selection hides the avatar entirely. Deselection restores it at full opacity.
     */
    private fun applySelectionState(isSelected: Boolean) {
        if (isSelected) {
            avatar.isVisible = false
        } else {
            avatar.isVisible = true
            avatar.alpha = 1.0f
        }

        itemSelectorCheck.isVisible = isSelected

        linearLayoutItem.isSelected = isSelected
    }

    private fun updateSelectionState(isSelected: Boolean) {
        when {
            isSelected -> {
                avatar.isVisible = false
            }
            else -> {
                avatar.isVisible = true
                avatar.alpha = 1.0f
            }
        }

        itemSelectorCheck.isVisible = isSelected
        linearLayoutItem.isSelected = isSelected
    }

    private fun getContext(): Context {
        return itemView.context
    }

    private fun invokeOnClicked(conversation: ConversationModel) {
        onClicked.invoke(conversation)
    }

    /**
     * Holds the dependencies shared by every row so create only needs the row view and its click
     * callback. The typeface provider defaults to the theme config from MessagingUiConfigHolder.
     */
    class Factory(
        private val uiOptions: ResourceProvider,
        private val requestManager: RequestManager,
        private val hideAvatarCircle: Boolean,
        private val elapsedTimeEnabled: Boolean,
        private val elapsedTimeDisplay: ElapsedTimeDisplay,
        private val typefaceProvider: TypefaceProvider = MessagingUiConfigHolder.instance.getThemeConfig(),
    ) {
        fun create(
            rootView: View,
            onClicked: (ConversationModel) -> Unit,
        ): InboxItemViewHolder {
            return InboxItemViewHolder(
                rootView,
                uiOptions,
                requestManager,
                hideAvatarCircle,
                elapsedTimeEnabled,
                elapsedTimeDisplay,
                onClicked,
                typefaceProvider,
            )
        }
    }
}
