/*
 * Holds a saved search and its id for a screen, plus an optional ad placement that can be set
 * after creation. The nested factory lets ViewModelProvider build it with these constructor
 * arguments.
 */
package app.listener2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ads.model.AdPlacement
import pt.soldatro.legacy.models.submodels.SavedSearch

class SavedSearchViewModel(
    val savedSearchId: Int,
    val savedSearch: SavedSearch
) : ViewModel() {
    var handler: AdPlacement? = null

    class SavedSearchViewModelFactory(
        private val savedSearchId: Int,
        private val savedSearch: SavedSearch
    ) :
        ViewModelProvider.Factory {
        /**
         * A request for any class that SavedSearchViewModel cannot be assigned to throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if(modelClass.isAssignableFrom(SavedSearchViewModel::class.java)) {
                return SavedSearchViewModel(savedSearchId, savedSearch) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
