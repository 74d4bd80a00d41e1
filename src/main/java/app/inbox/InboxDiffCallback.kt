/*
 * Tells RecyclerView's DiffUtil how inbox items compare. Items are matched by key, and their
 * contents by full equality. For a matched item whose contents changed, it records which image
 * URLs changed and whether the selection flag flipped. The adapter then ORs the queued payloads
 * together before binding.
 */
package app.inbox

import androidx.recyclerview.widget.DiffUtil
import app.inbox.ui.InboxItem

object InboxDiffCallback : DiffUtil.ItemCallback<InboxItem>() {
    override fun areContentsTheSame(oldItem: InboxItem, newItem: InboxItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: InboxItem, newItem: InboxItem): Boolean {
        return oldItem.key == newItem.key
    }

    /**
     * Used for items with the same key but different contents. Each flag is true only where that
     * field differs.
     */
    override fun getChangePayload(oldItem: InboxItem, newItem: InboxItem): InboxItemPayload {
        return InboxItemPayload(
            changedAvatarImage = oldItem.avatarImageUrl != newItem.avatarImageUrl,
            changedItemImage = oldItem.itemImageUrl != newItem.itemImageUrl,
            animateSelection = oldItem.isSelected != newItem.isSelected
        )
    }

    /**
     * Example: payloads (false,true,false) and (false,false,true) merge to (false,true,true).
     * Non-payload objects are ignored. An empty list falls back to the defaults (true,true,false),
     * which means a full reload.
     */
    fun reducePayloads(payloads: List<Any>): InboxItemPayload {
        val inboxItemPayloads = payloads.filterIsInstance<InboxItemPayload>()
        val inOrderPayloads = inboxItemPayloads.ifEmpty { listOf(InboxItemPayload()) }
        // OR is order-independent, so the direction of the merge does not change the result.
        return inOrderPayloads.reduce { acc, payload -> payload.mergeWith(acc) }
    }

    /**
     * Image flags default to true, so a payload built without arguments reloads both images.
     */
    data class InboxItemPayload(
        val changedAvatarImage: Boolean = true,
        val changedItemImage: Boolean = true,
        val animateSelection: Boolean = false
    ) {
        fun mergeWith(payload: InboxItemPayload): InboxItemPayload {
            return InboxItemPayload(
                changedAvatarImage = changedAvatarImage || payload.changedAvatarImage,
                changedItemImage = changedItemImage || payload.changedItemImage,
                animateSelection = animateSelection || payload.animateSelection
            )
        }

        override fun toString(): String {
            return "Payload(changedAvatarImage=$changedAvatarImage, changedItemImage=$changedItemImage, animateSelection=$animateSelection)"
        }
    }
}
