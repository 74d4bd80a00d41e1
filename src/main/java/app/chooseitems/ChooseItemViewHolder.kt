/*
 * Binds one text option to a row component drawn as a radio item, checked when its position equals
 * the selected one. With a listener, a ListCallback passes row messages to the listener as item
 * selections. Without one, the row gets no callback.
 */
package app.chooseitems

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callback.ListCallback
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import pt.soldatro.soldatro.chooseitems.ChooseItemsAdapterListener

class ChooseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Does nothing if itemView is not a CJRowComponent. A null selectedPosition leaves every row
     * unchecked; for example, selectedPosition 2 checks only the row bound at position 2.
     */
    fun bind(text: String, selectedPosition: Int?, position: Int, listener: ChooseItemsAdapterListener?) {
        (itemView as? CJRowComponent)?.let { row ->
            if (listener != null) {
                val callback = object : ListCallback {
                    override fun onMessage(key: String) {
                            // Drops messages once this holder has been rebound or moved, because
                            // its current adapterPosition no longer equals the position captured
                            // at bind time.
                            if (adapterPosition == position) {
                                listener.onItemSelected(position)
                            }
                    }

                    override fun onRefresh() {
                    }

                    override fun onStatusChanged(key: String, value: Boolean) {
                    }
                }

                row.key = position.toString()
                val uiModel = RowUiModel(
                    iconRes = null,
                    title = SpannableString(text),
                    text = SpannableString(""),
                    type = RowType.RadioType(
                        (selectedPosition?.let { it == position } ?: false)))

                row.configure(uiModel, callback)
            } else {
                row.configure(RowUiModel(iconRes = null,
                    title = SpannableString(text),
                    text = SpannableString(""),
                    type = RowType.RadioType(
                        (selectedPosition?.let { it == position } ?: false))))
            }
        }
    }
}
