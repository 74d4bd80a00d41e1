/*
 * Callbacks a filters screen uses to report a saved search, a search request with its controller
 * and view type, and closing.
 */
package app.filters.ui;

import account.data.FilterController;

import pt.soldatro.core.models.ListingViewType;

public interface FiltersListener {
    void onSearchSaved();
    void onSearch(FilterController filterController, ListingViewType listingViewType);
    void onClose();
}
