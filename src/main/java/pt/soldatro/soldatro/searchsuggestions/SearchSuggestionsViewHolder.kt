/*
 * Binds one suggestion row, only when the item view is a CJSearchRowComponent, and exposes its
 * fill icon.
 */
package pt.soldatro.soldatro.searchsuggestions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.core.R
import pt.soldatro.uicomponents.components.searchrow.CJSearchRowComponent
import pt.soldatro.uicomponents.components.searchrow.CJSearchRowComponentUIModel

class SearchSuggestionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(uiModel: CJSearchRowComponentUIModel) {
        (itemView as? CJSearchRowComponent)?.render(uiModel)
    }

    fun getSearchFillIcon(): View {
        // Throws when the row has no view with this id.
        return itemView.findViewById<View>(R.id.searchFillIcon)!!
    }
}
