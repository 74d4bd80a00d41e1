package app.chooseitems

import pt.soldatro.soldatro.chooseitems.ChooseItemsAdapterListener

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.weak
import pt.soldatro.uicomponents.components.row.CJRowComponent

class ChooseItemsAdapter(private val items: List<String>,
                         private var selectedPosition: Int?,
                         listener: ChooseItemsAdapterListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listener is held through the weak delegate. Whenever this yields null, rows are bound
     * without a selection callback.
     */
    private var listener: ChooseItemsAdapterListener? by weak()

    /**
     * A constructor property cannot use the delegate, so the value passes through this assignment.
     */
    init {
        this.listener = listener
    }

    /**
     * This only stores the value. Visible rows keep their old radio state until the adapter is
     * notified and rebinds them.
     */
    fun setSelectedPosition(position: Int?) {
        selectedPosition = position
    }

    // Reports how many items are in this adapter
    override fun getItemCount(): Int {
        return items.size
    }

    // Called when RecyclerView needs a new view holder of a given type to represent an item, we will have only one type of holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = CJRowComponent(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
        return ChooseItemViewHolder(view)
    }

    // Called by RecyclerView to display the data at the specified position. This method
    // should update the contents of the [RecyclerView.ViewHolder.itemView] to reflect the item at the given
    // position. The item will have only one type of holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChooseItemViewHolder).bind(items[position], selectedPosition, position, listener)
    }
}
