/*
 * Shows a mixed list of headers and option rows, diffing each submitted list by code and passing
 * clicks to a single listener. getItemViewType turns each item's subtype into a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands that holder the
 * item, the listener and its position. The listener is reached only through a weak delegate, so
 * the holders may receive null and then clear their click handlers.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import pt.soldatro.common.extensions.weakOfOrNull

class TordaNexSelectorAdapter(clickListener: OnClickListener) :
    ListAdapter<BuyOptionDescriptor, TordaNexSelectorViewHolders>(DiffCallback()) {

    // Held weakly so the adapter does not keep its listener alive
    private var clickListener: OnClickListener? by weakOfOrNull()

    interface OnClickListener {
        fun onRowClicked(option: BuyOptionDescriptor.Row, position: Int, isSelected: Boolean)
        fun onHeaderClicked(header: BuyOptionDescriptor.Header)
    }

    init {
        this.clickListener = clickListener
    }

    /**
     * Header maps to 0 and Row to 1, while onCreateViewHolder treats 0 as a header and any other
     * value as a row, so both methods must change together.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is BuyOptionDescriptor.Header -> 0
            is BuyOptionDescriptor.Row -> 1
        }
    }

    /**
     * The as? casts yield null when the item and the holder types disagree; bind is then skipped
     * and the holder keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: TordaNexSelectorViewHolders, position: Int) {
        when (holder) {
            is TordaNexSelectorViewHolders.Header -> getItem(position).let {
                (it as? BuyOptionDescriptor.Header)?.let { holder.bind(it, clickListener, position) }
            }
            is TordaNexSelectorViewHolders.Row -> getItem(position).let {
                (it as? BuyOptionDescriptor.Row)?.let { holder.bind(it, clickListener, position) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TordaNexSelectorViewHolders {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(TordaNexSelectorViewHolders.Header.layoutResId, parent, false)
                TordaNexSelectorViewHolders.Header(view)
            }
            else -> {
                val view = inflater.inflate(TordaNexSelectorViewHolders.Row.layoutResId, parent, false)
                TordaNexSelectorViewHolders.Row(view)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<BuyOptionDescriptor>() {

        /**
         * Items match only when both are the same subtype with equal codes, so a header and a row
         * that share a code still count as different items.
         */
        override fun areItemsTheSame(oldItem: BuyOptionDescriptor, newItem: BuyOptionDescriptor): Boolean {
            return when {
                oldItem is BuyOptionDescriptor.Header && newItem is BuyOptionDescriptor.Header -> {
                    oldItem.code == newItem.code
                }

                oldItem is BuyOptionDescriptor.Row && newItem is BuyOptionDescriptor.Row -> {
                    oldItem.code == newItem.code
                }
                else -> false
            }
        }

        /**
         * Rows count as unchanged only when their codes match and both are available, so any pair
         * in which either row is unavailable is reported as changed and rebound on every submitted
         * list.
         */
        override fun areContentsTheSame(oldItem: BuyOptionDescriptor, newItem: BuyOptionDescriptor): Boolean {
            return when {
                oldItem is BuyOptionDescriptor.Header && newItem is BuyOptionDescriptor.Header -> {
                    oldItem.code == newItem.code
                }

                oldItem is BuyOptionDescriptor.Row && newItem is BuyOptionDescriptor.Row -> {
                    oldItem.code == newItem.code && oldItem.available && newItem.available
                }
                else -> false
            }
        }
    }
}
