/*
 * Binds search result rows to their UI model and gives access to the row's fill icon.
 */
package search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.core.R
import search.row.SearchRowComponent
import search.row.CJSearchRowComponentUIModel

class SearchItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding does nothing if the item view is not a SearchRowComponent.
     */
    fun bind(uiModel: CJSearchRowComponentUIModel) {
        (itemView as? SearchRowComponent)?.bindUiModel(uiModel)
    }

    fun findSearchFillIcon(): View {
        // The item layout is expected to contain a view with this id.
        return itemView.findViewById(R.id.searchFillIcon)
    }
}
