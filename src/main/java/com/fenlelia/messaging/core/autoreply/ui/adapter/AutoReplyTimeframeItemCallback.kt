package com.fenlelia.messaging.core.autoreply.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModel.TimeframeItem

/**
 * A row is one day of the week, so items are the same when their day is.
 */
internal object AutoReplyTimeframeItemCallback : DiffUtil.ItemCallback<TimeframeItem>() {
    override fun areItemsTheSame(oldItem: TimeframeItem, newItem: TimeframeItem): Boolean = oldItem.day == newItem.day

    override fun areContentsTheSame(oldItem: TimeframeItem, newItem: TimeframeItem): Boolean = oldItem == newItem
}
