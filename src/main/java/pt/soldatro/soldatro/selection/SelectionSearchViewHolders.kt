/*
 * Binds selection-search rows into recycler view holders: Item turns a list item into a row
 * component model with its label and checked state, and routes row taps to a selection listener,
 * while Title shows a divider with the given text. Both holders cast their itemView, so each must
 * be created with the matching component view or binding throws.
 */
package pt.soldatro.soldatro.selection

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.core.models.ListItemType
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponent
import pt.soldatro.uicomponents.components.rowdivider.CJRowDividerComponentUIModel
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel

sealed class SelectionSearchViewHolders(view: View) : RecyclerView.ViewHolder(view) {

        class Item(view: View) : SelectionSearchViewHolders(view) {
            /**
             * The subtitle is left empty, and without a listener the row is bound with no
             * callbacks at all, so taps on it do nothing.
             */
            fun bindItem(item: ListItemType, listener: SelectionSearchAdapter.SelectionListener?, position: Int, isChecked:Boolean) {
                CJRowComponentUIModel(
                    null,
                    SpannableString(item.label),
                    SpannableString(""),
                    CJRowComponentType.Normal(isChecked),
                    null
                ).also { model ->
                    listener?.let {
                        (itemView as CJRowComponent).bind(
                            model,
                            object : CJRowComponentListener {
                                override fun onItemSelectionChanged(key: String, isSelected: Boolean) {
                                }

                                override fun onItemClick(key: String) {
                                }

                                override fun onRowAction() {
                                    // Only the row action is handled, and it is forwarded only
                                    // while the holder still sits at the position it was bound
                                    // for, so a recycled or moved row does not report a stale
                                    // item.
                                    if (adapterPosition == position) {
                                        listener.onItemSelected(position, item)
                                    }
                                }
                            })
                    } ?: run {
                        (itemView as CJRowComponent).bind(model)
                    }
                }
            }
        }

        class Title(view: View) : SelectionSearchViewHolders(view) {
            fun bindTitle(uiModel: CJRowDividerComponentUIModel) {
                (itemView as CJRowDividerComponent).bindUiModel(RowDividerUiModel(uiModel.text))
            }
        }
    }
