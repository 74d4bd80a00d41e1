/*
 * Shows search suggestions as CJSearchRowComponent rows and forwards clicks to a listener. A
 * submitted list is diffed by DiffCallback, each row is bound in onBindViewHolder, and taps on the
 * row or its fill icon go to the two listener methods with the model and the position it was bound
 * at.
 */
package pt.soldatro.soldatro.searchsuggestions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.uicomponents.components.searchrow.CJSearchRowComponent
import pt.soldatro.uicomponents.components.searchrow.CJSearchRowComponentUIModel

class SearchSuggestionsAdapter(
	clickListener: OnClickListener
) : ListAdapter<CJSearchRowComponentUIModel, SearchSuggestionsViewHolder>(DiffCallback()) {

    /**
     * Stored through the weakOfOrNull delegate, so reads are nullable and click callbacks are
     * skipped when it yields null.
     */
    private var clickListener: OnClickListener? by weakOfOrNull()

    init {
        // The constructor parameter shadows the property, so `this.` is needed, and the value
        // passes through the delegate's setter.
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSuggestionsViewHolder {
        return CJSearchRowComponent(parent.context)
            .let(::SearchSuggestionsViewHolder)
    }

    override fun onBindViewHolder(holder: SearchSuggestionsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            handleItemClick(holder, position, item, it)
        }
        holder.getSearchFillIcon().setOnClickListener {
            handleButtonClick(holder, position, item, it)
        }
    }

    companion object {

        private fun SearchSuggestionsAdapter.handleItemClick(holder: SearchSuggestionsViewHolder, position: Int, model: CJSearchRowComponentUIModel, view: View) {
            // The position was captured at bind time; if the holder has moved or been unbound
            // since, the positions differ and the click is dropped.
            if (holder.adapterPosition == position) {
                clickListener?.onSuggestionClick(model, position)
            }
        }

        private fun SearchSuggestionsAdapter.handleButtonClick(holder: SearchSuggestionsViewHolder, position: Int, model: CJSearchRowComponentUIModel, view: View) {
            if (holder.adapterPosition == position) {
                clickListener?.onSuggestionButtonClick(model, position)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<CJSearchRowComponentUIModel>() {

        override fun areItemsTheSame(oldItem: CJSearchRowComponentUIModel, newItem: CJSearchRowComponentUIModel): Boolean {
            // Uses identity, so an equal but new model instance counts as a different item and is
            // removed and inserted, not updated in place.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: CJSearchRowComponentUIModel, newItem: CJSearchRowComponentUIModel): Boolean {
            return oldItem == newItem
        }
    }

    interface OnClickListener {
        fun onSuggestionButtonClick(suggestion: CJSearchRowComponentUIModel, position: Int)
        fun onSuggestionClick(suggestion: CJSearchRowComponentUIModel, position: Int)
    }
}
