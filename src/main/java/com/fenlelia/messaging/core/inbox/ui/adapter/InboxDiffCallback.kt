/*
 * Tells the inbox list's DiffUtil which rows are the same item and what changed in them. Rows
 * match by key and differ when they are not equal; a changed row yields a payload of three flags,
 * and reducePayloads folds a bind's payloads into one, treating none as a full bind.
 */
package com.fenlelia.messaging.core.inbox.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.fenlelia.messaging.core.inbox.ui.InboxItem

internal object InboxDiffCallback : DiffUtil.ItemCallback<InboxItem>() {
    override fun areContentsTheSame(oldItem: InboxItem, newItem: InboxItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: InboxItem, newItem: InboxItem): Boolean = oldItem.key == newItem.key

    /**
     * DiffUtil asks for this only when keys match but contents differ. A row whose selection alone
     * toggled gives (false, false, true).
     */
    override fun getChangePayload(oldItem: InboxItem, newItem: InboxItem): InboxItemPayload = InboxItemPayload(
        changedAvatarImage = oldItem.avatarImageUrl != newItem.avatarImageUrl,
        changedItemImage = oldItem.itemImageUrl != newItem.itemImageUrl,
        animateSelection = oldItem.isSelected != newItem.isSelected,
    )

    /**
     * No payloads means a full bind; flags of several payloads are OR-ed.
     */
    fun reducePayloads(payloads: List<Any>): InboxItemPayload =
        payloads.filterIsInstance<InboxItemPayload>().ifEmpty { listOf(InboxItemPayload()) }
            .reduce { acc, payload -> payload.mergeWith(acc) }

    /**
     * These defaults describe a full bind: both images reload and selection is not animated.
     */
    data class InboxItemPayload(
        val changedAvatarImage: Boolean = true,
        val changedItemImage: Boolean = true,
        val animateSelection: Boolean = false,
    ) {
        /**
         * Each flag is OR-ed, so merging with a default payload keeps both image flags true.
         */
        fun mergeWith(payload: InboxItemPayload) = InboxItemPayload(
            changedAvatarImage = changedAvatarImage || payload.changedAvatarImage,
            changedItemImage = changedItemImage || payload.changedItemImage,
            animateSelection = animateSelection || payload.animateSelection,
        )
    }
}
