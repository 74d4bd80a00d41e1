/*
 * Holds RecyclerView rows of two kinds: a check-style row bound from a list item and its selected
 * state, and a divider bound from its UI model. Both holders cast itemView to a concrete
 * component, so the adapter must inflate a CJRowComponent or a CJRowDividerComponent for the
 * matching holder, or the cast fails.
 */
package app.callbacks

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback.ListCallback
import pt.soldatro.core.models.ListItemType
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel

sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class RowViewHolder(view: View) : ItemViewHolder(view) {

        /**
         * The title comes from the item label, the text is left empty and the check mark mirrors
         * isSelected. When the listener is null, the row is configured without any callback.
         */
        fun bindRow(item: ListItemType, listener: SelectionSearchAdapter.SelectionListener?, position: Int, isSelected: Boolean) {
            val uiModel = RowUiModel(
                iconRes = null,
                title = SpannableString(item.label),
                text = SpannableString(""),
                type = RowType.CheckType(
                    checked = isSelected
                )
            )
            if (listener != null) {
                listener.also {
                    (itemView as CJRowComponent).configure(
                        uiModel = uiModel,
                        listener = object : ListCallback {
                            override fun onRefresh() {
                                // The position is captured at bind time. If the holder has since
                                // been rebound or moved, adapterPosition differs, and the stale
                                // callback is dropped instead of selecting the wrong item.
                                if (adapterPosition == position) {
                                    it.onItemSelected(position, item)
                                }
                            }

                            // Ignored
                            override fun onMessage(key: String) {}
                            override fun onStatusChanged(key: String, value: Boolean) {}
                        }
                    )
                }
            } else {
                (itemView as CJRowComponent).configure(
                    uiModel = uiModel
                )
            }
        }
    }

    class DividerViewHolder(view: View) : ItemViewHolder(view) {

        fun bindDivider(data: RowDividerUiModel) {
            (itemView as CJRowDividerComponent).bindUiModel (
                uiModel = data
            )
        }
    }
}
