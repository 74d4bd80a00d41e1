/*
 * Recycler adapter that draws selector rows from a SelectorDataSource and reports taps by
 * position. Each bind asks the data source for the item and its selected, enabled and navigable
 * state, then sets the title, checkmark, chevron and opacity; a tap on an enabled row is passed to
 * a weakly held listener.
 */
package pt.soldatro.soldatro.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import java.lang.ref.WeakReference

class SelectorAdapter(private val dataSource: SelectorDataSource, private val selectionMode: SelectionMode, private val hideChevronView: Boolean = false) : RecyclerView.Adapter<SelectorAdapter.ViewHolder>() {

    /**
     * Held weakly, so the adapter does not keep its listener alive; once that object is collected,
     * listener reads null and taps are dropped.
     */
    private var listenerRef: WeakReference<SelectorItemSelectionListener>? = null
    var listener: SelectorItemSelectionListener?
        get() = listenerRef?.get()
        set(value) {
            listenerRef = value?.let { WeakReference(it) }
        }

    override fun getItemCount(): Int {
        return dataSource.dataCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataSource.getItem(position)?.let { item ->
            holder.title.text = item.itemTitle
            val isSelected = dataSource.isItemSelected(position)
            when {
                // The chevron appears only in single selection with chevrons allowed, on a
                // navigable row that is not selected, and a selected row shows the checkmark
                // instead. Example: navigable and unselected gives chevron visible, checkmark
                // gone; navigable and selected gives the reverse.
                selectionMode == SelectionMode.SINGLE_SELECTION && !hideChevronView -> {
                    holder.chevron.visibility = if (dataSource.isNavigable(position) && !isSelected) View.VISIBLE else View.GONE
                    holder.checkmark.visibility = if (isSelected) View.VISIBLE else View.GONE
                }
                else -> {
                    holder.checkmark.visibility = if (isSelected) View.VISIBLE else View.GONE
                    holder.chevron.visibility = View.GONE
                }
            }

            val isItemEnabled = dataSource.isItemEnabled(position)
            holder.setEnabledState(isItemEnabled)

            if (!isItemEnabled) {
                // Cleared explicitly because a recycled holder may still carry the click listener
                // it got as an enabled row.
                holder.itemView.setOnClickListener(null)
            } else {
                holder.itemView.setOnClickListener { view ->
                    if (position == holder.adapterPosition) {
                        // The captured position is checked against the current one, so a tap on a
                        // row that moved since binding is ignored.
                        listener?.onItemSelected(holder.adapterPosition)
                    }
                }
            }
        } ?: run {
            // A null item for an index below dataCount is treated as a broken data source and ends
            // in a thrown Error.
            throw Error("Item not available for position $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ViewHolder {
        // Inflated against the list, so the row takes the full width its XML gives it
        val cell = LayoutInflater.from(parent.context).inflate(R.layout.selector_list_item, parent, false)
        return ViewHolder(cell)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.text)
        val checkmark: ImageView = view.findViewById(R.id.checkmark)
        val chevron: ImageView = view.findViewById(R.id.chevron)

        /**
         * Disabled rows are dimmed to half opacity and marked not enabled.
         */
        fun setEnabledState(enabled: Boolean) {
            itemView.isEnabled = enabled
            if (enabled) {
                title.alpha = 1f
                checkmark.alpha = 1f
                chevron.alpha = 1f
            } else {
                title.alpha = 0.5f
                checkmark.alpha = 0.5f
                chevron.alpha = 0.5f
            }
        }

    }

    interface SelectorItemSelectionListener {
        fun onItemSelected(position: Int)
    }

}
