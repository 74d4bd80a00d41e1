package com.fenlelia.messaging.core.common.ui.base.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.common.ui.utils.Diff
import com.fenlelia.messaging.core.conversation.ui.AdapterDiffCallback

/**
 * An adapter over a list that is replaced as a whole; the change reaches the views as a diff.
 */
abstract class UpdatableAdapter<VH : RecyclerView.ViewHolder, T : Diff<T>> : RecyclerView.Adapter<VH>() {

    private val currentItems: MutableList<T> = mutableListOf()

    val items: List<T>
        get() = currentItems

    fun get(position: Int): T? = currentItems.getOrNull(position)

    override fun getItemCount(): Int = currentItems.size

    /**
     * The diff runs against the current list on the calling thread.
     */
    open fun syncList(newList: List<T>) {
        syncList(UpdatedValues(newList, DiffUtil.calculateDiff(AdapterDiffCallback(currentItems.toList(), newList))))
    }

    /**
     * Without a diff result every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun syncList(updatedValues: UpdatedValues<T>) {
        currentItems.clear()
        currentItems.addAll(updatedValues.getItems())
        updatedValues.getDiffResult()?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    /**
     * Releases what the rows hold when the screen goes away.
     */
    open fun onDestroy() = Unit
}
