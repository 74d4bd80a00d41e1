/*
 * Feeds two fixed lists of DiffItem values to DiffUtil so it can work out list updates. Sizes come
 * from the stored lists, and each identity or content check takes the items at the given positions
 * and asks the old item to compare itself with the new one.
 */
package app.conversation2

import androidx.recyclerview.widget.DiffUtil
import app.messaging.ui.DiffItem

class DiffCallback<out T : DiffItem<T>>(oldList: List<T>, newList: List<T>) : DiffUtil.Callback() {
    private val oldItems: List<T> = oldList
    private val newItems: List<T> = newList

    @Override
    override fun getOldListSize(): Int = oldItems.size

    @Override
    override fun getNewListSize(): Int = newItems.size

    @Override
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return oldItem.areItemsTheSame(newItem)
    }

    @Override
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return oldItem.areContentsTheSame(newItem)
    }
}
