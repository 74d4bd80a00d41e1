/*
 * Holds the picker's search state: the full item list, the current query, the filtered list and
 * the selected item, each exposed as read-only LiveData. search stores the query and hands it to
 * an AutoCompleteController, whose search function runs runSearch and whose results come back
 * through onResultsReady into filteredItems. clearQuery bypasses the controller and restores the
 * full list directly. Factory supplies the list and initial selection taken from the fragment
 * arguments.
 */
package pt.soldatro.soldatro.selection

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import pt.soldatro.core.models.ListItemType
import pt.soldatro.core.models.PropertyType

class SelectionSearchFragmentViewModel(
    private val items: List<ListItemType>,
    selectedItem: ListItemType?,
    savedStateHandle: SavedStateHandle
) : ViewModel(), AutoCompleteController.Listener {

    private val _query = MutableLiveData("")
    /**
     * Starts with the full list, so everything is visible before any search.
     */
    private val _filteredItems = MutableLiveData(items)
    private val _selectedItem = MutableLiveData(selectedItem)

    val query get() = _query as LiveData<String>
    val filteredItems get() = _filteredItems as LiveData<List<ListItemType>>
    val selectedItem get() = _selectedItem as LiveData<ListItemType?>

    private val autoCompleteController: AutoCompleteController = AutoCompleteController().apply {
        listener = this@SelectionSearchFragmentViewModel
        // Adapts runSearch to the controller's completion callback, always passing null as its
        // second argument.
        setSearchFunction { query, completion ->
            runSearch(query) {
                completion(it, null)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResultsReady(data: List<Any>) {
        // postValue lets this be called from any thread; the value reaches observers on the main
        // thread.
        _filteredItems.postValue(data as List<ListItemType>)
    }

    private fun runSearch(query: String, completion: (List<ListItemType>) -> Unit) {
        // An empty query returns every item, including those whose propertyType is not Default.
        if (query.isEmpty()) {
            completion(items)
        } else {
            val filteredList = ArrayList<ListItemType>()
            for (item in items) {
                // Case-insensitive substring match, so query "ana" matches a label "Banana", but
                // the item is kept only if its propertyType is Default.
                if (item.label.contains(query, ignoreCase = true)) {
                    if (item.propertyType == PropertyType.Default) {
                        filteredList.add(item)
                    }
                }
            }
            completion(filteredList)
        }
    }

    fun selectItem(item: ListItemType) {
        _selectedItem.value = item
    }

    override fun onCleared() {
        // Stops any pending search work when the view model is destroyed.
        autoCompleteController.cancel()
    }

    fun clearQuery() {
        _query.value = ""
        _filteredItems.value = items
    }

    fun search(query: String) {
        _query.value = query
        autoCompleteController.scheduleSearch(query)
    }

    class Factory(
        private val items: List<ListItemType>,
        private val selectedItem: ListItemType?,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val viewModel = SelectionSearchFragmentViewModel(items, selectedItem, handle)
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
