package com.fenlelia.messaging.core.report.ui

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

internal class ReportUserReasonsAdapter(
    context: Context
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {

    private var reasons: List<String> = listOf()

    fun submitList(reasons: List<String>) {
        // Compares contents, so re-emitted states with the same reasons skip clearing and
        // refilling.
        if (this.reasons == reasons) {
            // No change, don't submit a new list
            return
        }

        this.reasons = reasons

        // Clearing the current list
        clear()

        // Adding all reasons in one shot
        addAll(reasons)

        notifyDataSetChanged()
    }

    // Override to avoid the default behaviour of filtering the content when typing
    override fun getFilter(): EmptyFilter = EmptyFilter

    /**
     * Always returns the same empty results and publishes nothing, so typing never narrows the
     * suggested reasons.
     */
    object EmptyFilter : Filter() {
        private val emptyFilterResults = FilterResults()

        override fun performFiltering(constraint: CharSequence?): FilterResults = emptyFilterResults

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
    }
}
