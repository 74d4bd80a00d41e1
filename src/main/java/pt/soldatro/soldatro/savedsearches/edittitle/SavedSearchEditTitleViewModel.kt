/*
 * Edits the title of a saved search. The screen writes a title and a use-filters flag into state
 * flows and then confirms. The view model checks the input, calls the edit use case with the
 * session's account id, and sends Success or a failure reason on events. Title, flag and loading
 * state are read through the saved state handle under the companion keys, but events are not.
 * Factory supplies the use case, the account manager and the main dispatcher.
 */
package pt.soldatro.soldatro.savedsearches.edittitle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.EditSavedSearchTitleUseCase
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.models.submodels.SavedSearch

class SavedSearchEditTitleViewModel(
    private val savedSearch: SavedSearch,
    private val editSavedSearchTitleUseCase: EditSavedSearchTitleUseCase,
    private val accountManager: AccountManager,
    private val coroutineContext: CoroutineContext,
    private val prevSelectedTitle: String = "",
    stateHandle: SavedStateHandle
) : ViewModel() {

    class Factory(
        private val savedSearch: SavedSearch,
        private val prevSelectedTitle: String = "",
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Every requested class gets this view model, so the cast in create is unchecked;
            // coroutines run on Dispatchers.Main.
            return SavedSearchEditTitleViewModel(
                savedSearch,
                Container.useCases.provideEditSavedSearchTitle(),
                ServiceLocator.getAccountManager(),
                Dispatchers.Main,
                prevSelectedTitle,
                handle
            ) as T
        }
    }

    private val titleMutable: MutableStateFlow<String> = stateHandle.getStateFlow(SAVED_STATE_TITLE, viewModelScope, "")
    val titleFlow = titleMutable.asStateFlow()

    /**
     * Starts true; onTitleChanged sets it true for a blank title and false otherwise, and
     * setUseFilters can override it afterwards.
     */
    private val useFiltersMutable: MutableStateFlow<Boolean> = stateHandle.getStateFlow(SAVED_STATE_USE_FILTERS, viewModelScope, true)
    val useFiltersFlow = useFiltersMutable.asStateFlow()

    /**
     * With no replay, events sent while nothing collects are dropped; the one-slot buffer with
     * DROP_OLDEST lets tryEmit succeed without suspending.
     */
    private val eventsMutable = MutableSharedFlow<SavedSearchEditTitleState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events = eventsMutable.asSharedFlow()

    private val loadingMutable = stateHandle.getStateFlow(SAVED_STATE_LOADING, viewModelScope, false)
    val loadingFlow = loadingMutable.asStateFlow()

    /**
     * The start title is prevSelectedTitle when non-empty, else the saved search's title; either
     * one replaces the value the handle gave titleMutable.
     */
    init {
        if (prevSelectedTitle != "") {
            titleMutable.value = prevSelectedTitle
        } else {
            titleMutable.value = savedSearch.title
        }
    }

    /**
     * Example: typing "  " sets useFilters true, while typing "Flats" sets it false.
     */
    fun onTitleChanged(title: String) {
        titleMutable.value = title
        if (title.isBlank()) {
            useFiltersMutable.tryEmit(true)
        } else {
            useFiltersMutable.tryEmit(false)
        }
    }

    fun onConfirmChangeTitle() {
        loadingMutable.value = true

        // A blank title is rejected only when filters are off, so a blank title with useFilters
        // true still reaches the use case.
        if (!useFiltersMutable.value && titleMutable.value.isBlank()) {
            eventsMutable.tryEmit(SavedSearchEditTitleState.Failed(SavedSearchEditTitleFailReasons.EmptyTitle))
            loadingMutable.value = false
            return
        }

        // With no session or account id, the call is skipped and only loading is cleared, so no
        // event is sent.
        accountManager.getSession()?.accountId?.let { accountId ->
            viewModelScope.launch(coroutineContext) {
                // The title, flag and ids are read when the coroutine runs, not when confirm was
                // called.
                val response = editSavedSearchTitleUseCase.editSavedSearchTitle(
                    titleMutable.value,
                    savedSearch.filterTitle,
                    useFiltersFlow.value,
                    accountId,
                    savedSearch.saved_search_id
                )
                // A null response from the use case counts as a GenericApiError.
                if (response != null) {
                    eventsMutable.emit(SavedSearchEditTitleState.Success)
                } else {
                    eventsMutable.emit(SavedSearchEditTitleState.Failed(SavedSearchEditTitleFailReasons.GenericApiError))
                }
                // Cleared after the event is sent, in both outcomes.
                loadingMutable.value = false
            }
        } ?: run { loadingMutable.value = false }
    }

    fun setUseFilters(value: Boolean) {
        useFiltersMutable.value = value
    }

    companion object {
        private const val SAVED_STATE_TITLE = "SAVED_STATE_TITLE"
        private const val SAVED_STATE_USE_FILTERS = "SAVED_STATE_USE_FILTERS"
        private const val SAVED_STATE_LOADING = "SAVED_STATE_LOADING"
    }
}
