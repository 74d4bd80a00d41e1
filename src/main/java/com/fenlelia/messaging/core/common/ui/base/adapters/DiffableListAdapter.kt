/*
 * Base RecyclerView adapter that owns its item list and notifies the view of changes. addItem
 * updates or appends single items, while submitList and updateItems replace the whole list and
 * then either replay a DiffUtil result or fully refresh.
 */
package com.fenlelia.messaging.core.common.ui.base.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.conversation.ui.AdapterDiffCallback
import timber.log.Timber
import com.fenlelia.messaging.core.common.ui.utils.Diff
import com.fenlelia.messaging.core.common.data.utils.isNotNull

abstract class DiffableListAdapter<HOLDER : RecyclerView.ViewHolder, ITEM_TYPE : Diff<ITEM_TYPE>> :
    RecyclerView.Adapter<HOLDER> {
    /**
     * Backing list; getItems hands out this same instance, so callers see later changes.
     */
    private val items: MutableList<ITEM_TYPE> = ArrayList()
    /**
     * Routes DiffUtil operations into this adapter's notify calls, merging consecutive operations
     * of the same kind.
     */
    private val differ: BatchingListUpdateCallback by lazy {
        BatchingListUpdateCallback(AdapterListUpdateCallback(this))
    }

    constructor() {}
    protected constructor(items: List<ITEM_TYPE>) {
        this.items.addAll(items)
    }

    fun addItems(itemsLocal: List<ITEM_TYPE>) {
        for (i in itemsLocal.indices) addItem(itemsLocal[i])
    }

    /**
     * Matches by equals: an equal existing item is replaced at its index, otherwise the item is
     * appended; notifications are sent only when a RecyclerView is observing.
     */
    fun addItem(item: ITEM_TYPE) {
        val index = items.indexOf(item)
        if (index >= 0) {
            items[index] = item
            if (hasObservers()) {
                notifyItemChanged(index)
            }
        } else {
            items.add(item)
            if (hasObservers()) {
                notifyItemInserted(items.size - 1)
            } else {
                Timber.tag("MESSAGING_TAG").d("Not has observers")
            }
        }
    }

    protected open fun getItemAt(position: Int): ITEM_TYPE? {
        return if (position < items.size) items[position] else null
    }

    fun getItems(): List<ITEM_TYPE> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Scrolls only when item 0 is fully visible, so a user scrolled further down is not pulled
     * back.
     */
    fun scrollToStartIfNeeded(layoutManager: LinearLayoutManager) {
        if (layoutManager.isNotNull() && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    open fun updateItems(updatedValues: UpdatedValues<ITEM_TYPE>) {
        updateItemsWithCallback(updatedValues, differ)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun updateItemsWithCallback(updatedValues: UpdatedValues<ITEM_TYPE>, callback: ListUpdateCallback) {
        // Items are swapped before dispatch so the adapter reports the new list when notified.
        items.clear()
        items.addAll(updatedValues.getItems())
        if (updatedValues.hasDiffResult()) {
            if (updatedValues.getDiffResult() != null) {
                updatedValues.getDiffResult()!!.dispatchUpdatesTo(callback)
            }
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * The diff is computed synchronously against the current items before updateItems clears them;
     * reversing this order would diff against the new list.
     */
    fun submitList(newList: List<ITEM_TYPE>) {
        updateItems(
            UpdatedValues(
                newList,
                DiffUtil.calculateDiff(
                    AdapterDiffCallback(
                        items,
                        newList
                    )
                )
            )
        )
    }
}
