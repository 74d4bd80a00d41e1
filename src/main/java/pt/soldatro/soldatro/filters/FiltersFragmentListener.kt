package pt.soldatro.soldatro.filters

import pt.soldatro.core.models.ListingViewType
import pt.soldatro.legacy.backend.managers.SearchParameterManager

/**
 * Interface to define actions of the filters fragment.
 */
interface FiltersFragmentListener {
    /**
     * The manager carries the chosen filters. The view type may be null.
     */
    fun onSearch(searchParameterManager: SearchParameterManager, listingViewType: ListingViewType?)
    fun onClose()
    fun onSearchSaved()
    fun onClear()
}
