/*
 * RecyclerView adapter that builds rows from a SelectorProvider, showing each item's title and a
 * checkmark when it is selected. In single-selection mode without chevronMode, a chevron marks
 * expanded items that are not selected. Disabled items are dimmed and ignore clicks. Clicks on
 * enabled items go to a listener that is held only weakly, so the caller must keep its own strong
 * reference to it.
 */
package selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import java.lang.ref.WeakReference

public class SelectorAdapter(
    private val dataSource: SelectorProvider,
    private val selectionMode: SelectionMode,
    private val chevronMode: Boolean = false
) : RecyclerView.Adapter<SelectorAdapter.ViewHolder>(){

    interface SelectionListener {
        fun onItemSelected(index : Int)
    }

    /**
     * Once nothing else holds the listener it can be collected, after which clicks are silently
     * dropped.
     */
    private var listenerRef: WeakReference<SelectionListener>? = null
    var listener: SelectionListener?
        get() = listenerRef?.let { it.get() }
        set(value: SelectionListener?) {
            listenerRef =
                if (value != null)
                    WeakReference(value)
                else
                    null
        }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.text)
        val checkmarkView: ImageView = itemView.findViewById(R.id.checkmark)
        val chevronView: ImageView = itemView.findViewById(R.id.chevron)

        /**
         * Disabled rows turn off the item view and draw the title, checkmark and chevron at half
         * opacity.
         */
        internal fun applyEnabledState(enabled: Boolean){
            itemView.isEnabled = enabled
            if(enabled){
                titleView.alpha = 1f
                checkmarkView.alpha = 1f
                chevronView.alpha = 1f
            }else{
                titleView.alpha = .5f
                checkmarkView.alpha = .5f
                chevronView.alpha = .5f
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataSource.getItem(position)?.also {
            item ->
            holder.titleView.text = item.itemTitle
            val selected = dataSource.isItemSelected(position)
            // In every other mode combination the chevron stays hidden and only the checkmark
            // reflects selection.
            if(selectionMode == SelectionMode.SINGLE_SELECTION && !chevronMode){
                // For example, an item that is both expanded and selected shows the checkmark and
                // no chevron.
                holder.chevronView.visibility = if(dataSource.isItemExpanded(position) && !selected) View.VISIBLE else View.GONE
                holder.checkmarkView.visibility = if(selected) View.VISIBLE else View.GONE
            }else{
                holder.checkmarkView.visibility = if(selected) View.VISIBLE else View.GONE
                holder.chevronView.visibility = View.GONE
            }

            val disabled = dataSource.isItemDisabled(position)
            holder.applyEnabledState(!disabled)
            if(disabled){
                // Clearing the listener stops a recycled holder from an enabled row from still
                // reporting clicks.
                holder.itemView.setOnClickListener(null)
            }else{
                holder.also {
                    holder ->
                    holder.itemView.setOnClickListener {
                        if(position != holder.adapterPosition){
                            // Ignore clicks from a holder that now shows another position
                            return@setOnClickListener
                        }
                        listener?.onItemSelected(holder.adapterPosition)
                    }
                }
            }

        } ?: run{
            // An item the provider cannot supply is treated as a fatal error rather than leaving
            // stale content in the row.
            throw Error("Item not available for position $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.selector_list_item, null, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        // This count must match what getItem can return, or binding throws for the missing
        // positions.
        return dataSource.getCount()
    }
}
