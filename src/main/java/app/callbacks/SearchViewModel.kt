/*
 * Keeps a fixed item list, the current search term, the filtered results and the selected item as
 * LiveData for a searchable selection screen. search stores the term and hands it to the
 * AutoCompleteController. The controller's searcher runs filter, and its results come back through
 * onResults into searchResults. clearSearch resets the term and results directly without going
 * through the controller, and onCleared cancels the controller when the model is destroyed. The
 * factory supplies the item list and the initial selection.
 */
package app.callbacks

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import pt.soldatro.core.models.ListItemType
import pt.soldatro.core.models.PropertyType

class SearchViewModel(
    private val items: List<ListItemType>,
    selectedItem: ListItemType?,
    savedStateHandle: SavedStateHandle) : ViewModel(), AutoCompleteController.Listener {

    private val searchTerm = MutableLiveData("")
    private val searchResults = MutableLiveData<List<ListItemType>>(items)
    private val selectedItemLiveData = MutableLiveData<ListItemType?>(selectedItem)
    private val autoCompleteController = AutoCompleteController()

    init {
        autoCompleteController.listener = this
        autoCompleteController.setSearcher { term, completion ->
            filter(term) { list ->
                completion.invoke(list, null)
            }
        }
    }

    /**
     * Listens to AutoCompleteController
     */
    override fun onResults(data: List<ListItemType>) {
        // postValue lets the controller report from any thread. Observers get the update later on
        // the main thread, and only the last of several quick posts is delivered.
        searchResults.postValue(data)
    }

    fun getResults(): LiveData<List<ListItemType>> {
        return searchResults
    }

    fun getSearchTerm(): LiveData<String> {
        return searchTerm;
    }

    fun getSelectedItem(): LiveData<ListItemType?> {
        return selectedItemLiveData
    }

    fun selectItem(selectedItem: ListItemType) {
        selectedItemLiveData.value = selectedItem
    }

    private fun filter(term: String, result: (List<ListItemType>) -> Unit) {
        if (term.isEmpty()) {
            result.invoke(items)
        } else {
            // perform filtering
            val filteredItems = mutableListOf<ListItemType>()
            items.forEach {
                // Example: the term "lis" keeps an item labelled "Lisboa" only if its propertyType
                // is Default. An empty term skips this check and returns every item, whatever its
                // type.
                val filter =
                    it.label.contains(term, true) &&  // search in label
                    it.propertyType == PropertyType.Default
                if (filter) {
                    filteredItems.add(it)
                }
            }
            result.invoke(filteredItems)
        }
    }

    override fun onCleared() {
        autoCompleteController.cancel()
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    fun clearSearch() {
        searchTerm.value = ""
        searchResults.value = items
    }

    fun search(term: String) {
        searchTerm.value = term
        autoCompleteController.onTextChanged(term)
    }

    class SearchViewModelFactory(
        private val items: List<ListItemType>,
        private val selectedItem: ListItemType?,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            return SearchViewModel(items, selectedItem, handle) as T
        }
    }
}
