/*
 * Shows each key of a map as a checkable row, ticked when its value is true, and passes taps on to
 * a listener. The adapter only reads the map, so a tick changes on screen only after the map or
 * the adapter is refreshed.
 */
package pt.soldatro.shared.controllers.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.global.core.models.ProListItemType
import pt.soldatro.shared.R
import pt.soldatro.shared.utils.createWeak

internal class SelectionAdapter(private val selection: Map<ProListItemType, Boolean>) : RecyclerView.Adapter<SelectionAdapter.ViewHolder>() {

    // Held through a weak reference so the adapter does not keep its listener alive
    var listener: SelectionAdapterListener? by createWeak()

    private fun onItemClick(key: ProListItemType, view: View) {
        // Does nothing when no listener is set or the weak reference has been cleared.
        listener?.onItemSelected(key)
    }

    override fun getItemCount(): Int {
        return selection.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row order follows the map's key iteration order, and the key list is rebuilt on every
        // bind.
        val key = selection.keys.toMutableList()[position]
        val value = selection[key] ?: false

        holder.textView.text = key.itemTitle
        holder.textView.setTextColor(ContextCompat.getColor(holder.textView.context, R.color.cj_black))
        holder.textView.isChecked = value
        holder.textView.textSize = 16f

        // The click handler is reset on every bind, so a recycled row reports the key it now
        // shows.
        holder.itemView.setOnClickListener { view -> onItemClick(key, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_checked, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: CheckedTextView = itemView.findViewById(android.R.id.text1)

        init {
            // The checkbox drawable is set once per view holder, not on every bind.
            textView.setCheckMarkDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.checkbox_selector))
        }
    }
}
