/*
 * Binds one inbox conversation row and wires up its overflow menu. bind is the single entry point
 * and runs the helpers in a fixed order. Each helper rewrites the views it owns, so a recycled
 * holder carries nothing over from its previous row. The payload controls the costly parts: images
 * reload only when flagged, and the avatar-to-check swap animates only when flagged. The menu
 * listener captures the item from the latest bind and reports each pick with that item's key,
 * after first passing the adapter position to onMenuItemClicked.
 */
package com.fenlelia.messaging.core.inbox.ui.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingInboxTypefaceProvider
import com.fenlelia.messaging.core.databinding.McInboxItemViewBinding
import com.fenlelia.messaging.core.inbox.ui.InboxItem
import com.fenlelia.messaging.core.inbox.ui.InboxItemKey
import com.fenlelia.messaging.core.inbox.ui.adapter.InboxDiffCallback.InboxItemPayload

internal class InboxItemViewHolder(
    private val binding: McInboxItemViewBinding,
    private val imageLoader: RequestManager,
    private val imageResourceProvider: MessagingImageResourceProvider,
    private val inboxTypefaceProvider: MessagingInboxTypefaceProvider,
    private val displayTimeProvider: MessagingElapsedTimeDisplay,
    private val showAvatar: Boolean,
    private val reportEnabled: Boolean,
    private val markAsReadEnabled: Boolean,
    private val selectionEnabled: Boolean,
    private val onMenuItemClicked: (position: Int) -> Unit,
    private val onUnBlockClicked: (InboxItemKey) -> Unit,
    private val onBlockClicked: (InboxItemKey) -> Unit,
    private val onReportClicked: (InboxItemKey) -> Unit,
    private val onMarkAsReadClicked: (InboxItemKey) -> Unit,
    private val onDeleteClicked: (InboxItemKey) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Context of the row's root view, used for strings, colors, typefaces and the popup menu.
     */
    private val context: Context = binding.root.context
    /**
     * One animator pair per holder, inflated once and retargeted on every bind. The out animator
     * hides the view being replaced and the in animator reveals the other.
     */
    private val outAnimator = AnimatorInflater.loadAnimator(context, R.animator.mc_out_animation)
    private val inAnimator = AnimatorInflater.loadAnimator(context, R.animator.mc_in_animation)

    fun bind(inboxItem: InboxItem, payload: InboxItemPayload) {
        // A null item name shows the not-available text, so the previous row's title never stays.
        binding.mcItemTitle.text = inboxItem.itemName ?: context.getString(R.string.mc_inbox_item_not_available)
        bindPartnerName(inboxItem)
        // The count is always written, but the bubble only shows while hasUnreadMessages is true,
        // so a stale count stays hidden.
        binding.mcCounterBubble.text = inboxItem.unreadMessagesCount.toString()
        binding.mcCounterBubble.visibility = if (inboxItem.hasUnreadMessages) View.VISIBLE else View.GONE
        bindPreview(inboxItem)
        bindImages(inboxItem, payload)
        bindBadge(inboxItem)
        bindMenu(inboxItem)
        bindSelection(inboxItem, payload)
    }

    private fun bindPartnerName(inboxItem: InboxItem) {
        binding.mcConversationPartnerName.text = inboxItem.partnerName
        // Both branches set a typeface, so a recycled row that was highlighted for unread messages
        // returns to the default style.
        if (inboxItem.hasUnreadMessages) {
            binding.mcConversationPartnerName.setTypeface(
                inboxTypefaceProvider.getHighlightedPartnerTypeFace(context),
                inboxTypefaceProvider.getHighlightedPartnerTextStyle(),
            )
        } else {
            binding.mcConversationPartnerName.setTypeface(
                inboxTypefaceProvider.getDefaultPartnerTypeFace(context),
                inboxTypefaceProvider.getDefaultPartnerTextStyle(),
            )
        }
    }

    /**
     * Typing replaces the whole preview. Otherwise attachments win over text, and the elapsed
     * time goes before the preview.
     */
    private fun bindPreview(inboxItem: InboxItem) {
        // Typing returns early, so neither the attachment text nor the elapsed time shows while it
        // lasts.
        if (inboxItem.isTyping) {
            binding.mcMessagePreview.setText(R.string.mc_user_typing)
            binding.mcMessagePreview.setTextColor(ContextCompat.getColor(context, R.color.mc_typing_color))
            return
        }
        // The preview color is reset here because a recycled row may still carry the typing color.
        binding.mcMessagePreview.setTextColor(ContextCompat.getColor(context, R.color.mc_conversation_preview_color))
        val preview = when {
            // For example, 3 attachments give the quantity string for 3, even when a text preview
            // also exists.
            inboxItem.attachmentCount > 0 -> context.resources.getQuantityString(
                R.plurals.mc_inbox_number_of_attachments,
                inboxItem.attachmentCount,
                inboxItem.attachmentCount,
            )
            !inboxItem.messagePreview.isNullOrBlank() -> inboxItem.messagePreview
            else -> ""
        }
        // With a date, the format string receives the elapsed time first and the preview second.
        // With no date, only the preview shows, and it may be empty.
        val date = inboxItem.lastMessageDate?.let { displayTimeProvider.elapsedTimeToString(it) }
        binding.mcMessagePreview.text = if (date == null) preview else context.getString(R.string.mc_inbox_item_last_message_preview, date, preview)
    }

    /**
     * Images reload only when the payload marks them changed.
     */
    private fun bindImages(inboxItem: InboxItem, payload: InboxItemPayload) {
        // Visibility follows showAvatar alone; a flagged avatar load below still runs into the
        // hidden view.
        binding.mcImageAvatar.visibility = if (showAvatar) View.VISIBLE else View.GONE
        // Without the flag, the image from the last load stays, so the payload must flag a change
        // whenever the row shows a different conversation.
        if (payload.changedAvatarImage) {
            imageLoader.load(inboxItem.avatarImageUrl)
                .circleCrop()
                .placeholder(imageResourceProvider.placeHolderAvatar)
                .error(imageResourceProvider.placeHolderAvatar)
                .into(binding.mcImageAvatar)
        }
        if (payload.changedItemImage) {
            imageLoader.load(inboxItem.itemImageUrl)
                .centerCrop()
                .placeholder(imageResourceProvider.placeHolderAd)
                .error(imageResourceProvider.placeHolderAd)
                .into(binding.mcItemImage)
        }
    }

    /**
     * A local icon resource wins over a URL; with neither, the badge is hidden.
     */
    private fun bindBadge(inboxItem: InboxItem) {
        val iconResource = inboxItem.integrationIconResource
        val iconUrl = inboxItem.integrationIconUrl
        when {
            // Clearing first cancels any URL load still pending from an earlier bind, which could
            // otherwise replace this resource when it finished.
            iconResource != null -> {
                imageLoader.clear(binding.mcInboxBadge)
                binding.mcInboxBadge.setImageResource(iconResource)
                binding.mcInboxBadge.visibility = View.VISIBLE
            }
            iconUrl != null -> {
                imageLoader.load(iconUrl).into(binding.mcInboxBadge)
                binding.mcInboxBadge.visibility = View.VISIBLE
            }
            else -> {
                // Clearing also cancels a pending load, so the hidden badge is not refilled later.
                imageLoader.clear(binding.mcInboxBadge)
                binding.mcInboxBadge.visibility = View.GONE
            }
        }
    }

    /**
     * The selected row shows the check icon in the avatar's place; a rebind without the selection
     * change jumps to the end state.
     */
    private fun bindSelection(inboxItem: InboxItem, payload: InboxItemPayload) {
        // With avatars off, the circle container appears only for the selected row, where it holds
        // the check icon.
        binding.mcInboxItemCircleContainer.visibility = if (showAvatar || inboxItem.isSelected) View.VISIBLE else View.GONE
        // Selected means the avatar goes out and the check comes in; unselected is the reverse.
        // Targets are reassigned on each bind because the same holder serves different rows.
        outAnimator.setTarget(if (inboxItem.isSelected) binding.mcImageAvatar else binding.mcInboxItemSelected)
        inAnimator.setTarget(if (inboxItem.isSelected) binding.mcInboxItemSelected else binding.mcImageAvatar)
        outAnimator.start()
        inAnimator.start()
        // Ending right after starting jumps both views to their final state, so a plain rebind
        // shows the right icon without a visible transition.
        if (!payload.animateSelection) {
            outAnimator.end()
            inAnimator.end()
        }
        // The row counts as selected when the item is selected, or when isSelectedScreen is set
        // and selection is enabled for this holder.
        binding.mcItemLinearLayout.isSelected = inboxItem.isSelected || (inboxItem.isSelectedScreen && selectionEnabled)
    }

    private fun bindMenu(inboxItem: InboxItem) {
        // The listener is replaced on every bind, so it always acts on the item bound last; a new
        // popup is built on each click.
        binding.mcItemViewExpandMore.setOnClickListener { view ->
            onMenuItemClicked(bindingAdapterPosition)
            val popupMenu = PopupMenu(context, view)
            popupMenu.inflate(R.menu.mc_conversation_menu)
            popupMenu.menu.run {
                findItem(R.id.mc_conversation_report).isVisible = reportEnabled
                // Mark-as-read shows only when it is enabled and the conversation has unread
                // messages. Block and unblock exclude each other through isPartnerBlocked. Report
                // follows its flag, and delete keeps the visibility the menu resource gives it.
                findItem(R.id.mc_conversation_mark_as_read).isVisible = markAsReadEnabled && inboxItem.hasUnreadMessages
                findItem(R.id.mc_conversation_block).isVisible = !inboxItem.isPartnerBlocked
                findItem(R.id.mc_conversation_unblock).isVisible = inboxItem.isPartnerBlocked
            }
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.mc_conversation_unblock -> onUnBlockClicked(inboxItem.key)
                    R.id.mc_conversation_block -> onBlockClicked(inboxItem.key)
                    R.id.mc_conversation_report -> onReportClicked(inboxItem.key)
                    R.id.mc_conversation_mark_as_read -> onMarkAsReadClicked(inboxItem.key)
                    R.id.mc_conversation_delete -> onDeleteClicked(inboxItem.key)
                    else -> return@setOnMenuItemClickListener false
                }
                // True marks the click as handled; any id outside the five listed returned false
                // above.
                true
            }
            popupMenu.show()
        }
    }
}
