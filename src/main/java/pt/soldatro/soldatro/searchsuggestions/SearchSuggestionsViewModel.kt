/*
 * Manages a search-suggestions list whose search term, search-only-title flag and suggestions live
 * in a SavedStateHandle. Term changes are debounced and deduplicated, then sent to the use case,
 * and the results are posted into the suggestions LiveData. That LiveData is mapped into row UI
 * models. Clicks and dismissals go out as Action-wrapped events on actions, and clicking the title
 * row flips the flag and rebuilds the first row in place.
 */
package pt.soldatro.soldatro.searchsuggestions

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.searchsuggestions.SearchSuggestionsUseCase
import pt.soldatro.core.backend.usecases.searchsuggestions.models.ModelSearchSuggestionsResult
import pt.soldatro.core.models.ModelSearchSuggestion
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.uicomponents.components.searchrow.CJSearchRowComponentDetailType
import pt.soldatro.uicomponents.components.searchrow.CJSearchRowComponentUIModel
import kotlin.coroutines.CoroutineContext

class SearchSuggestionsViewModel(
    initialTerm: String,
    initialSearchOnlyTitle: Boolean,
    private val searchSuggestionsUseCase: SearchSuggestionsUseCase,
    coroutineContext: CoroutineContext,
    handle: SavedStateHandle,
) : ViewModel() {

    private val searchTerm: MutableLiveData<String> = handle.getLiveData(SAVED_STATE_SEARCH_TERM, initialTerm)
    /**
     * A term is emitted only after 800 ms without further changes, so typing "a", "ab", "abc"
     * quickly yields just "abc". A settled term equal to the previous settled one is dropped, so
     * it triggers no new request.
     */
    private val debouncedSearchTerm = searchTerm.asFlow().debounce(800).distinctUntilChanged()

    private val searchOnlyTitle: MutableLiveData<Boolean> = handle.getLiveData(SAVED_STATE_SEARCH_ONLY_TITLE, initialSearchOnlyTitle)
    private val suggestions: MutableLiveData<List<ModelSearchSuggestion>> = handle.getLiveData(SAVED_STATE_SUGGESTIONS)

    /**
     * Each row reads searchTerm at mapping time, so all rows show the current term rather than the
     * term that produced them. Rows are recomputed only when suggestions changes.
     */
    val uiModels: LiveData<List<CJSearchRowComponentUIModel>> = suggestions.map {
        it.map { suggestion ->
            val detail = when (suggestion) {
                is ModelSearchSuggestion.SearchOnlyTitle -> CJSearchRowComponentDetailType.SearchOnlyTitle(suggestion.onlyTitle)
                is ModelSearchSuggestion.None -> CJSearchRowComponentDetailType.None
                is ModelSearchSuggestion.CategorySuggestion -> CJSearchRowComponentDetailType.Category(suggestion.categoryName)
            }
            val term = searchTerm.value ?: ""

            CJSearchRowComponentUIModel(term, detail)
        }
    }

    //Events
    private val _actions = MutableLiveData<Action<SearchSuggestionsAction>>()
    val actions: LiveData<Action<SearchSuggestionsAction>> = _actions

    init {
        // The collector runs in the injected context, which the factory sets to Dispatchers.IO.
        // That is why results are delivered with postValue instead of setValue.
        viewModelScope.launch(coroutineContext) {
            debouncedSearchTerm.collect { term ->
                val isLoggedIn = ServiceLocator.getAccountManager().isLoggedIn()

                // A user id is sent only when logged in with a non-null accountId. Being logged
                // out, or logged in without an id, both query with null.
                if (!isLoggedIn) {
                    //user is not logged in
                    suggestions.postValue(loadSuggestions(term, null))
                } else if (ServiceLocator.getAccountManager().accountId != null) {
                    //user is logged in
                    val userId = ServiceLocator.getAccountManager().accountId?.toInt()
                    suggestions.postValue(loadSuggestions(term, userId))
                } else {
                    //logged in but no user id available
                    suggestions.postValue(loadSuggestions(term, null))
                }
            }
        }
    }

    /**
     * On Success, a SearchOnlyTitle row holding the current flag (unset counts as false) is
     * inserted at index 0. UnrecoverableError leaves just that row. TermTooShort or a thrown
     * exception yields an empty list, which clears the displayed rows.
     */
    private suspend fun loadSuggestions(term: String, userId: Int?): List<ModelSearchSuggestion> {
        return try {
            when (val result = searchSuggestionsUseCase.execute(term, userId)) {
                is ModelSearchSuggestionsResult.Success -> {
                    val suggestions = result.suggestions.suggestions.toMutableList()
                    suggestions.add(0, ModelSearchSuggestion.SearchOnlyTitle(searchOnlyTitle.value ?: false))
                    suggestions
                }
                ModelSearchSuggestionsResult.UnrecoverableError -> {
                    listOf(ModelSearchSuggestion.SearchOnlyTitle(searchOnlyTitle.value ?: false))
                }
                ModelSearchSuggestionsResult.TermTooShort -> {
                    listOf()
                }
            }
        } catch (err: Exception) {
            listOf()
        }
    }

    /**
     * Does nothing until suggestions exist. Otherwise it replaces a leading title row or inserts
     * one, so [Title(false), Category] becomes [Title(true), Category]. It uses setValue, so
     * callers must be on the main thread.
     */
    private fun refreshSearchOnlyTitleRow() {
        val suggestions = suggestions.value?.toMutableList() ?: return
        val firstRow = suggestions.getOrNull(0)

        if (firstRow is ModelSearchSuggestion.SearchOnlyTitle) {
            suggestions.removeAt(0)
        }

        suggestions.add(0, ModelSearchSuggestion.SearchOnlyTitle(searchOnlyTitle.value ?: false))
        this.suggestions.value = suggestions
    }

    //События
    fun dismiss() {
        // Emits the same Close action as close().
        _actions.value = Action(SearchSuggestionsAction.Close)
    }

    fun close() {
        _actions.value = Action(SearchSuggestionsAction.Close)
    }

    fun onSuggestionClicked(position: Int) {
        val suggestion = suggestions.value?.get(position) ?: return
        val term = searchTerm.value ?: ""
        val searchTitle = searchOnlyTitle.value ?: false

        // Category rows search inside their category code, and None rows search the plain term.
        // Both carry the current term and flag.
        val result = when (suggestion) {
            is ModelSearchSuggestion.CategorySuggestion -> {
                SearchSuggestionResult.SearchInCategory(suggestion.categoryCode, term, searchTitle)
            }
            is ModelSearchSuggestion.SearchOnlyTitle -> {
                // an unset value toggles to false
                val checked = !(searchOnlyTitle.value ?: true)
                // The flag is stored before refreshing so that the rebuilt first row reads the new
                // value.
                searchOnlyTitle.value = checked
                refreshSearchOnlyTitleRow()
                SearchSuggestionResult.SearchOnlyTitleChanged(checked)
            }
            is ModelSearchSuggestion.None -> {
                SearchSuggestionResult.SearchTerm(term, searchTitle)
            }
        }

        // The result is wrapped in an Action and published to actions.
        _actions.value = Action(SearchSuggestionsAction.SelectedSuggestion(result))
    }

    fun onSuggestionFocused(position: Int) {
        val suggestion = suggestions.value?.get(position) ?: return
    }

    // Public
    fun setSearchTerm(term: String) {
        // Setting the term feeds the debounced flow in init, which queries only after 800 ms
        // without another change.
        searchTerm.value = term
    }

    /**
     * Default args are passed as null. The handle given to create comes from the owner's
     * saved-state registry, so term, flag and suggestions persist under the companion keys.
     */
    class Factory(
        private val initialTerm: String,
        private val searchOnlyTitle: Boolean,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The Dispatchers.IO context passed here is the context the search collector is
            // launched in; it posts the suggestions to the main thread.
            return SearchSuggestionsViewModel(
                initialTerm,
                searchOnlyTitle,
                Container.useCases.provideSearchSuggestions(),
                Dispatchers.IO,
                handle,
            ) as T
        }
    }

    /**
     * Each key names one saved-state entry, and the class name prefix keeps them apart from other
     * entries in the same handle.
     */
    companion object {
        private const val SAVED_STATE_SEARCH_TERM: String = "SearchSuggestionsViewModel_SAVED_STATE_SEARCH_TERM"
        private const val SAVED_STATE_SEARCH_ONLY_TITLE: String = "SearchSuggestionsViewModel_SAVED_STATE_SEARCH_ONLY_TITLE"
        private const val SAVED_STATE_SUGGESTIONS: String = "SearchSuggestionsViewModel_SAVED_STATE_SUGGESTIONS"
    }
}
