/*
 * Shows the inbox items in a RecyclerView, diffing them with InboxDiffCallback so a changed row
 * gets a partial rebind. onCreateViewHolder creates each row's holder with the feature flags and
 * menu callbacks and sets its click listeners once; binding then only passes the current item and
 * the reduced payload to the holder. Row clicks report the position at the time of the click,
 * while menu actions report an InboxItemKey.
 */
package com.fenlelia.messaging.core.inbox.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingInboxTypefaceProvider
import com.fenlelia.messaging.core.databinding.McInboxItemViewBinding
import com.fenlelia.messaging.core.inbox.ui.InboxItem
import com.fenlelia.messaging.core.inbox.ui.InboxItemKey

/**
 * The inbox list: one row a conversation. Clicks report the row's position, menu actions its key.
 */
internal class InboxAdapter(
    private val imageLoader: RequestManager,
    private val imageResourceProvider: MessagingImageResourceProvider,
    private val inboxTypefaceProvider: MessagingInboxTypefaceProvider,
    private val displayTimeProvider: MessagingElapsedTimeDisplay,
    private val isActiveDisplayAvatarsInInbox: Boolean,
    private val isActiveReportUser: Boolean,
    private val isActiveMarkConversationAsRead: Boolean,
    private val isTablet: Boolean,
    private val onItemDisplayed: (position: Int) -> Unit,
    private val onItemClicked: (position: Int) -> Unit,
    private val onItemLongClicked: (position: Int) -> Unit,
    private val onItemMenuClicked: (position: Int) -> Unit,
    private val onUnBlockClicked: (InboxItemKey) -> Unit,
    private val onBlockClicked: (InboxItemKey) -> Unit,
    private val onReportClicked: (InboxItemKey) -> Unit,
    private val onMarkAsReadClicked: (InboxItemKey) -> Unit,
    private val onDeleteClicked: (InboxItemKey) -> Unit,
) : ListAdapter<InboxItem, InboxItemViewHolder>(InboxDiffCallback) {

    /**
     * Routes to the payload overload with an empty list, which reducePayloads turns into a full
     * bind that reloads both images.
     */
    override fun onBindViewHolder(holder: InboxItemViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: InboxItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // Called on every bind, partial ones included, so it can fire more than once for the same
        // position.
        onItemDisplayed(position)
        holder.bind(getItem(position), InboxDiffCallback.reducePayloads(payloads))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxItemViewHolder {
        // Not attached here because the RecyclerView adds item views itself.
        val binding = McInboxItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The tablet flag becomes the holder's selectionEnabled.
        val holder = InboxItemViewHolder(
            binding = binding,
            imageLoader = imageLoader,
            imageResourceProvider = imageResourceProvider,
            inboxTypefaceProvider = inboxTypefaceProvider,
            displayTimeProvider = displayTimeProvider,
            showAvatar = isActiveDisplayAvatarsInInbox,
            reportEnabled = isActiveReportUser,
            markAsReadEnabled = isActiveMarkConversationAsRead,
            selectionEnabled = isTablet,
            onMenuItemClicked = onItemMenuClicked,
            onUnBlockClicked = onUnBlockClicked,
            onBlockClicked = onBlockClicked,
            onReportClicked = onReportClicked,
            onMarkAsReadClicked = onMarkAsReadClicked,
            onDeleteClicked = onDeleteClicked,
        )
        // The position is read at click time because holders are recycled.
        binding.root.setOnClickListener { onItemClicked(holder.bindingAdapterPosition) }
        // bindingAdapterPosition is RecyclerView.NO_POSITION, -1, if the row has no adapter
        // position at click time, and that value is passed on as is. Returning true consumes the
        // long click, so no plain click follows.
        binding.root.setOnLongClickListener {
            onItemLongClicked(holder.bindingAdapterPosition)
            true
        }
        return holder
    }
}
