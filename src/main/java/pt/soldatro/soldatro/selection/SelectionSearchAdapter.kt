/*
 * Shows ListItemType entries in a RecyclerView as two kinds of row: entries whose propertyType is
 * Title become divider rows, and all others become row components bound with the listener, their
 * position and a selected flag. View types 0 and 1 tie getItemViewType, onCreateViewHolder and
 * onBindViewHolder together, so the casts made while binding hold only while all three agree.
 * Reassigning items or selected does not itself refresh any row.
 */
package pt.soldatro.soldatro.selection

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.ListItemType
import pt.soldatro.core.models.PropertyType
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponentUIModel

class SelectionSearchAdapter(
    var items: List<ListItemType>,
    var selected: ListItemType?,
    listener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun onItemSelected(position: Int, item: ListItemType)
    }

    private var listener: SelectionListener? by weakOfOrNull()

    init {
        // The constructor parameter shadows the delegated property, so this. is needed to store it
        // through the delegate.
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // If this is a title
        return if (items[position].propertyType == PropertyType.Title) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // An entry counts as selected when both its label and key equal those of selected; with
        // selected null, an entry matches only if its own label and key are null too.
        when (holder.itemViewType) {
            0 -> {
                (holder as SelectionSearchViewHolders.Title).bindTitle(
                    CJRowDividerComponentUIModel(
                        item.label
                    )
                )
            }
            else -> {
                (holder as SelectionSearchViewHolders.Item).bindItem(
                    item,
                    listener,
                    position,
                    item.label == selected?.label && item.key == selected?.key
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // If this is a title
        return if (viewType == 0) {
            CJRowDividerComponent(parent.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Only title rows get a top margin: 15 dp, converted to pixels with the
                    // parent's context.
                    setMargins(0, Utils.dpToPx(parent.context, 15), 0, 0)
                }
            }.let { SelectionSearchViewHolders.Title(it) }
        } else {
            CJRowComponent(parent.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }.let { SelectionSearchViewHolders.Item(it) }
        }
    }
}
