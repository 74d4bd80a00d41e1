/*
 * Binds a flat list of ListItemType entries to a RecyclerView, showing Title entries as divider
 * headers and all others as selectable rows. The setters replace the items or the selection
 * without notifying the RecyclerView, so the caller must refresh it afterwards. The selection
 * listener is held weakly and handed to each bound row.
 */
package app.callbacks

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.Delegates
import pt.soldatro.core.models.ListItemType
import pt.soldatro.core.models.PropertyType
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel

class SelectionSearchAdapter(
    items: List<ListItemType>,
    selectedItem: ListItemType?,
    listener: SelectionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun onItemSelected(position: Int, item: ListItemType)
    }

    private var items: List<ListItemType> = items
    private var selectedItem: ListItemType? = selectedItem
    private var listener: SelectionListener? by Delegates.weak()

    init {
        this.listener = listener
    }

    fun setItems(items: List<ListItemType>) {
        this.items = items
    }

    fun setSelectedItem(item: ListItemType?) {
        this.selectedItem = item
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // View type 0 marks Title entries and 1 marks everything else. onCreateViewHolder and
        // onBindViewHolder branch on these same two values, so the holder casts hold only while
        // all three stay in step.
        return if (items[position].propertyType == PropertyType.Title) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder.itemViewType == 0) {
            (holder as ItemViewHolder.DividerViewHolder).bindDivider(RowDividerUiModel(item.label))
        } else {
            // A row counts as selected when its label and key match the selection, not when it is
            // the same object, so an equal copy still shows as selected. With no selection, a row
            // is selected only if its own label and key are both null.
            val isSelected = item.label == selectedItem?.label && item.key == selectedItem?.key
            (holder as ItemViewHolder.RowViewHolder).bindRow(item, listener, position, isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = CJRowDividerComponent(parent.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Dividers get a 15 dp top margin converted to pixels for the current display;
                    // rows get no margin.
                    setMargins(0, Utils.dpToPx(parent.context, 15), 0, 0)
                }
            }
            ItemViewHolder.DividerViewHolder(view)
        } else {
            val view = CJRowComponent(parent.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            ItemViewHolder.RowViewHolder(view)
        }
    }
}
