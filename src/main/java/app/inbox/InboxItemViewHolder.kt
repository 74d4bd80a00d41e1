/*
 * Binds one inbox row from an InboxItem: name, partner title, unread counter, last-message
 * preview, avatar and item images, integration badge, overflow menu and selection state. bind is
 * the only entry point and calls each private binder in turn. The payload decides whether images
 * are reloaded and whether the avatar and selection icon swap is animated. Typefaces and the two
 * animators are created once per holder and reused on every bind. User actions leave only through
 * the constructor callbacks: the menu button reports the adapter position, and each menu entry
 * reports the item's key.
 */
package app.inbox

import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InboxItemBinding
import app.inbox.ui.InboxItem
import com.oblera.baseui.time.ElapsedTimeDisplay
import app.messaging.ui.ResourceProvider
import app.messaging.ui.TypefaceProvider
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.inbox.ui.InboxItemKey
import com.bumptech.glide.RequestManager

/**
 * The feature flags (showAvatar, reportEnabled, markAsReadEnabled, selectionEnabled) are fixed for
 * the life of the holder, so changing one needs new holders.
 */
class InboxItemViewHolder(
    private val binding: InboxItemBinding,
    private val requestManager: RequestManager,
    private val resourceProvider: ResourceProvider,
    private val typefaceProvider: TypefaceProvider,
    private val elapsedTimeDisplay: ElapsedTimeDisplay,
    private val showAvatar: Boolean,
    private val reportEnabled: Boolean,
    private val markAsReadEnabled: Boolean,
    private val selectionEnabled: Boolean,
    private val onMenuItemClicked: (position: Int) -> Unit,
    private val onUnBlockClicked: (InboxItemKey) -> Unit,
    private val onBlockClicked: (InboxItemKey) -> Unit,
    private val onReportClicked: (InboxItemKey) -> Unit,
    private val onMarkAsReadClicked: (InboxItemKey) -> Unit,
    private val onDeleteClicked: (InboxItemKey) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context
    /**
     * Both typefaces are resolved once at construction, and bindTitle only switches between these
     * two instances.
     */
    private val unreadTypeface = typefaceProvider.unreadTypeface(context)
    private val readTypeface = typefaceProvider.readTypeface(context)
    /**
     * Each holder inflates its own animator instances, so retargeting them in bindSelection never
     * affects another row.
     */
    private val outAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.out_animation)
    private val inAnimator = AnimatorInflater.loadAnimator(context, R.animator.in_animation)

    /**
     * Text, visibility, typefaces and listeners are rewritten on every call, so a recycled holder
     * keeps no leftover state from them. The payload only gates image reloads and the selection
     * animation.
     */
    fun bind(inboxItem: InboxItem, payload: InboxItemPayload) {
        bindName(inboxItem)
        bindTitle(inboxItem)
        bindCounter(inboxItem)
        bindPreview(inboxItem)
        bindAvatar(inboxItem, payload)
        bindBadge(inboxItem)
        bindMenu(inboxItem)
        bindSelection(inboxItem, payload)
    }

    private fun bindName(inboxItem: InboxItem) {
        val itemName = inboxItem.itemName
        // A null name shows the not-available string rather than leaving the previous row's text
        // in place.
        binding.itemTitle.text =
            if (itemName != null) itemName
            else context.getString(R.string.mc_inbox_item_not_available)
    }

    private fun bindPreview(inboxItem: InboxItem) {
        // Typing replaces both the preview text and its color. The else branch must restore the
        // normal color, or a recycled row that was typing would keep the typing color.
        if (inboxItem.isTyping) {
            binding.messagePreview.setText(R.string.mc_user_typing)
            binding.messagePreview.setTextColor(
                ContextCompat.getColor(context, R.color.mc_inbox_item_typing_color)
            )
        } else {
            binding.messagePreview.setTextColor(
                ContextCompat.getColor(context, R.color.mc_inbox_preview_color)
            )
            val lastMessage = elapsedTimeDisplay.format(inboxItem.lastMessageDate)

            // Attachments take precedence over text. With attachmentCount 2, the plural gets 2 as
            // both the quantity and the format argument, whatever the message text is. With no
            // attachments, a null or blank text falls back to the attachment string.
            val preview = when {
                inboxItem.attachmentCount > 0 -> {
                    context.resources.getQuantityString(
                        R.plurals.mc_inbox_number_of_attachments,
                        inboxItem.attachmentCount,
                        inboxItem.attachmentCount
                    )
                }
                inboxItem.messagePreview?.isNotBlank() == true -> {
                    inboxItem.messagePreview
                }
                else -> {
                    context.getString(R.string.mc_inbox_preview_attachment)
                }
            }

            // One format string combines the elapsed-time label and the chosen preview.
            binding.messagePreview.text = context.getString(R.string.mc_inbox_item_last_message_preview, lastMessage, preview)
        }
    }

    private fun bindBadge(inboxItem: InboxItem) {
        val integrationIconResource = inboxItem.integrationIconResource
        val integrationIconUrl = inboxItem.integrationIconUrl

        // A local icon resource takes priority over a URL, and with neither the badge is hidden.
        when {
            integrationIconResource != null -> {
                requestManager.l(binding.mcInboxBadge)
                binding.mcInboxBadge.setImageResource(integrationIconResource)
                binding.mcInboxBadge.visibility = View.VISIBLE
            }
            integrationIconUrl != null -> {
                // URL icons are requested at the preview drawable dimension, in pixels.
                val size = context.resources.getDimensionPixelSize(R.dimen.mc_inbox_message_preview_drawable_size)
                requestManager
                    .s(integrationIconUrl)
                    .Y(size)
                    .k()
                    .E0(binding.mcInboxBadge)
                binding.mcInboxBadge.visibility = View.VISIBLE
            }
            else -> {
                requestManager.l(binding.mcInboxBadge)
                binding.mcInboxBadge.visibility = View.GONE
            }
        }
    }

    private fun bindAvatar(inboxItem: InboxItem, payload: InboxItemPayload) {
        // Visibility follows showAvatar on every bind.
        binding.mcImageAvatar.visibility = if (showAvatar) View.VISIBLE else View.GONE
        // Images are reloaded only when the payload flags a change. A bind for any other reason
        // leaves the current image in place.
        if (payload.changedAvatarImage) {
            requestManager
                .s(inboxItem.avatarImageUrl)
                .d()
                .a0(resourceProvider.avatarPlaceholder())
                .j(resourceProvider.avatarPlaceholder())
                .E0(binding.mcImageAvatar)
        }
        if (payload.changedItemImage) {
            requestManager
                .s(inboxItem.itemImageUrl)
                .d()
                .a0(resourceProvider.itemPlaceholder())
                .j(resourceProvider.itemPlaceholder())
                .E0(binding.itemImage)
        }
    }

    private fun bindTitle(inboxItem: InboxItem) {
        binding.partnerName.text = inboxItem.partnerName
        // The two branches cover every case, so the typeface is always reset on rebind.
        when {
            inboxItem.isUnread -> {
                binding.partnerName.setTypeface(unreadTypeface, typefaceProvider.unreadStyle())
            }
            !inboxItem.isUnread -> {
                binding.partnerName.setTypeface(readTypeface, typefaceProvider.readStyle())
            }
        }
    }

    private fun bindCounter(inboxItem: InboxItem) {
        // The count text is set even when the bubble is hidden. The bubble shows only for unread
        // items, whatever the count.
        binding.mcCounterBubble.text = inboxItem.unreadMessagesCount.toString()
        binding.mcCounterBubble.visibility = if (inboxItem.isUnread) View.VISIBLE else View.GONE
    }

    private fun bindSelection(inboxItem: InboxItem, payload: InboxItemPayload) {
        // The circle stays visible for a selected item even when avatars are off, so the selection
        // icon can appear.
        val showCircle = showAvatar || inboxItem.isSelected
        binding.mcInboxItemCircleContainer.visibility = if (showCircle) View.VISIBLE else View.GONE
        // Swap avatar and selection icon; jump to the end state when no animation is wanted
        outAnimator.setTarget(if (inboxItem.isSelected) binding.mcImageAvatar else binding.selectedIcon)
        inAnimator.setTarget(if (inboxItem.isSelected) binding.selectedIcon else binding.mcImageAvatar)
        // Both animators are started before the optional end(), so end() applies their final
        // values at once. With animateSelection true they simply run.
        outAnimator.start()
        inAnimator.start()
        if (!payload.animateSelection) {
            outAnimator.end()
            inAnimator.end()
        }
        // The row is marked selected when the item is selected, or when isSelectedScreen and
        // selectionEnabled are both true. For example, an unselected item on the selection screen
        // with selection disabled is not marked.
        binding.itemLayout.isSelected = inboxItem.isSelected || !(!inboxItem.isSelectedScreen || !selectionEnabled)
    }

    private fun bindMenu(inboxItem: InboxItem) {
        // A popup still open from an earlier bind is kept in the button tag. Its block and unblock
        // entries are refreshed here to match the rebound item.
        val popUpMenu = binding.expandMoreButton.tag as? PopupMenu
        popUpMenu?.menu?.findItem(R.id.mc_conversation_block)?.isVisible = !inboxItem.isPartnerBlocked
        popUpMenu?.menu?.findItem(R.id.mc_conversation_unblock)?.isVisible = inboxItem.isPartnerBlocked

        // The listener captures this bind's item, so the keys and flags used are those of the
        // latest bind.
        binding.expandMoreButton.setOnClickListener { view ->
            onMenuItemClicked(bindingAdapterPosition)
            // A new popup is built on each click. Every handled id returns true, and unknown ids
            // return false.
            val popupMenu = PopupMenu(context, view)
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.mc_conversation_unblock -> {
                        onUnBlockClicked(inboxItem.key)
                        true
                    }
                    R.id.mc_conversation_block -> {
                        onBlockClicked(inboxItem.key)
                        true
                    }
                    R.id.mc_conversation_report -> {
                        onReportClicked(inboxItem.key)
                        true
                    }
                    R.id.mc_conversation_mark_as_read -> {
                        onMarkAsReadClicked(inboxItem.key)
                        true
                    }
                    R.id.mc_conversation_delete -> {
                        onDeleteClicked(inboxItem.key)
                        true
                    }
                    else -> false
                }
            }
            // Inflation must come before the visibility edits, because findItem needs the inflated
            // entries.
            popupMenu.inflate(R.menu.mc_conversation_menu)
            popupMenu.menu.run {
                // Report follows reportEnabled, and mark-as-read needs both its flag and an unread
                // item. Exactly one of block or unblock is shown.
                findItem(R.id.mc_conversation_report).isVisible = reportEnabled
                findItem(R.id.mc_conversation_mark_as_read).isVisible = markAsReadEnabled && inboxItem.isUnread
                findItem(R.id.mc_conversation_block).isVisible = !inboxItem.isPartnerBlocked
                findItem(R.id.mc_conversation_unblock).isVisible = inboxItem.isPartnerBlocked
            }
            popupMenu.show()
            // Dismissal clears the tag, so a later bind does not edit a closed popup's menu.
            popupMenu.setOnDismissListener {
                binding.expandMoreButton.tag = null
            }
            // Storing the popup here is what lets bindMenu find it on the next bind.
            binding.expandMoreButton.tag = popupMenu
        }
    }
}
