package com.fenlelia.messaging.core.conversation.ui

import androidx.recyclerview.widget.DiffUtil
import com.fenlelia.messaging.core.common.ui.utils.Diff

/**
 * Adapts Diff comparisons to DiffUtil. The lists must not change while the diff runs.
 */
class AdapterDiffCallback<T : Diff<T>>(
    private val oldItems: List<T>,
    private val newItems: List<T>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].areItemsTheSame(newItems[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].areContentsTheSame(newItems[newItemPosition])
}
