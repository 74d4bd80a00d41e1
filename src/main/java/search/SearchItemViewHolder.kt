package search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.core.R
import search.row.SearchRowComponent
import search.row.SearchRowUiModel

class SearchItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Does nothing when the item view is not a SearchRowComponent, so the row keeps its previous
     * content.
     */
    fun bind(uiModel: SearchRowUiModel) {
        (itemView as? SearchRowComponent)?.bindUiModel(uiModel)
    }

    fun findSearchFillIcon(): View {
        return itemView.findViewById(R.id.searchFillIcon)
    }
}
