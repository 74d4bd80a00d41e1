/*
 * Feeds a fixed list of strings into a RecyclerView, one ChooseItemViewHolder per row. Each bind
 * gets the current selected position and the listener. The listener is stored through the
 * weakOfOrNull delegate rather than as a plain field.
 */
package pt.soldatro.soldatro.chooseitems

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.uicomponents.components.row.CJRowComponent

class ChooseItemsAdapter(
    private val items: List<String>,
    private var selectedItemPosition: Int?,
    listener: ChooseItemsAdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener by weakOfOrNull<ChooseItemsAdapterListener>()

    init {
        this@ChooseItemsAdapter.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only stores the position; rows show it once they are bound again.
     */
    fun setSelectedPosition(value: Int?) {
        selectedItemPosition = value
    }

    /**
     * The cast holds because every holder comes from onCreateViewHolder below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChooseItemViewHolder).bindItem(
            text = items[position],
            selectedItemPosition = selectedItemPosition,
            position = position,
            listener = listener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = CJRowComponent(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ChooseItemViewHolder(inflater)
    }

}
