/*
 * Holds a saved search and its index for a fragment. Factory builds it from both values and throws
 * for any other view model class. notifyUserFavorite starts null and is set by whoever holds the
 * view model.
 */
package pt.soldatro.soldatro.savedsearches

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pt.soldatro.core.models.ModelSavedSearchNotifyUserFavorite
import pt.soldatro.legacy.models.submodels.SavedSearch

class SavedSearchFragmentViewModel(
    val index: Int,
    val savedSearch: SavedSearch
) : ViewModel() {

    class Factory(private val index: Int, private val savedSearch: SavedSearch): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SavedSearchFragmentViewModel::class.java)) {
                return SavedSearchFragmentViewModel(index, savedSearch) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    var notifyUserFavorite: ModelSavedSearchNotifyUserFavorite? = null
}
