/*
 * Binds one text item to a CJRowComponent row shown as a radio button. The row is selected only
 * when its position equals the adapter's selected position. When a listener is given, row clicks
 * go through a wrapper that forwards the position to onItemSelected; without one, the row is bound
 * with no click handling.
 */
package pt.soldatro.soldatro.chooseitems

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

class ChooseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindItem(
        text: String,
        selectedItemPosition: Int?,
        position: Int,
        listener: ChooseItemsAdapterListener?
    ) {
        (itemView as? CJRowComponent)?.run {
            if (listener != null) {
                val listenerWrapper = object : CJRowComponentListener {
                    override fun onItemClick(key: String) {
                        // Forwards only if the holder still sits at the position it was bound for,
                        // so a click on a row that has moved since binding is dropped.
                        if (adapterPosition == position) {
                            listener.onItemSelected(position)
                        }
                    }

                    // Only plain clicks matter here; the other two callbacks do nothing.
                    override fun onItemSelectionChanged(key: String, isSelected: Boolean) { }
                    override fun onRowAction() { }
                }
                // The key is the position as text; the wrapper ignores the key it receives and
                // uses the captured position instead.
                setKey(position.toString())

                bind(
                    CJRowComponentUIModel(
                        headerLabel = null,
                        primaryLabel = SpannableString(text),
                        secondaryLabel = SpannableString(""),
                        componentType = CJRowComponentType.RadioButton(
                            isSelected = (selectedItemPosition != null && selectedItemPosition == position)
                        )
                    ),
                    listenerWrapper
                )
            } else {
                bind(
                    CJRowComponentUIModel(
                        headerLabel = null,
                        primaryLabel = SpannableString(text),
                        secondaryLabel = SpannableString(""),
                        componentType = CJRowComponentType.RadioButton(
                            isSelected = (selectedItemPosition != null && selectedItemPosition == position)
                        )
                    )
                )
            }

        }
    }
}
