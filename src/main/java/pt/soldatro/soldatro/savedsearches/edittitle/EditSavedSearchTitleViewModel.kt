/*
 * Edits a saved search's title and saves it through the SavedSearchEditor use case. The title, the
 * use-filters flag and the loading flag live in flows built by savedStateFlow from the state
 * handle, under the companion keys. The screen updates them through onTitleChanged and
 * setUseFilters, then calls save. save checks the input, runs the use case on the injected
 * context, and emits a single Success or Failed on saveResult.
 */
package pt.soldatro.soldatro.savedsearches.edittitle

import account.data.AccountManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.cache2.ServiceLocator
import app.keyboard.savedStateFlow
import app.services2.AppServices
import app.usecase.SavedSearchEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.soldatro.savedsearches.edittitle.SavedSearchEditTitleState.Failed
import pt.soldatro.soldatro.savedsearches.edittitle.SavedSearchEditTitleState.Success
import pt.soldatro.legacy.models.submodels.SavedSearch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

class EditSavedSearchTitleViewModel(
    private val savedSearch: SavedSearch,
    private val editSavedSearchTitleUseCase: SavedSearchEditor,
    private val accountManager: AccountManager,
    private val coroutineContext: CoroutineContext,
    stateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        private const val SAVED_STATE_TITLE = "SAVED_STATE_TITLE"
        private const val SAVED_STATE_USE_FILTERS = "SAVED_STATE_USE_FILTERS"
        private const val SAVED_STATE_LOADING = "SAVED_STATE_LOADING"
    }

    /**
     * Declared before the init block, because Kotlin runs initializers in order and init writes to
     * this flow.
     */
    private val titleState = stateHandle.savedStateFlow(SAVED_STATE_TITLE, viewModelScope, "")

    val title = titleState.asStateFlow()

    private val useFilters = stateHandle.savedStateFlow(SAVED_STATE_USE_FILTERS, viewModelScope, true)

    val useFiltersState = useFilters.asStateFlow()

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails and emit never suspends.
     * With no replay, a result emitted while nothing is collecting is not kept.
     */
    private val saveResultChannel =
        MutableSharedFlow<SavedSearchEditTitleState>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val saveResult = saveResultChannel.asSharedFlow()

    private val loadingState = stateHandle.savedStateFlow(SAVED_STATE_LOADING, viewModelScope, false)

    val loading = loadingState.asStateFlow()

    init {
        // Every new instance starts from the saved search's stored title.
        titleState.value = savedSearch.title
    }

    // A non-blank custom title replaces the title built from the filters
    fun onTitleChanged(title : String){
        this.titleState.value = title
        // For example, "Cars" turns filters off, while "" or "  " turns them back on.
        if(title.isNotBlank()){
            this.useFilters.value = false
        } else {
            this.useFilters.value = true
        }
    }

    fun save(){
        // Loading is set before any check; each exit path below clears it.
        loadingState.value = true
        // A blank title is rejected only when filters are not used, because with filters on the
        // title comes from them.
        if(!useFilters.value && titleState.value.isBlank()){
            saveResultChannel.tryEmit(Failed(SavedSearchEditTitleFailReasons.EmptyTitle))
            loadingState.value = false
            return
        }
        // Without a session or account id, no call is made and the save fails with
        // GenericApiError.
        accountManager.session?.accountId?.let {
            viewModelScope.launch(coroutineContext) {
                val result = editSavedSearchTitleUseCase.editSavedSearchTitle(
                    titleState.value,
                    savedSearch.filterTitle,
                    useFilters.value,
                    it,
                    savedSearch.saved_search_id
                )
                // The use case reports failure as null.
                if (result == null){
                    saveResultChannel.emit(Failed(SavedSearchEditTitleFailReasons.GenericApiError))
                } else {
                    saveResultChannel.emit(Success)
                }
                // Cleared after the result is emitted, so collectors see the result before loading
                // ends.
                loadingState.value = false
            }
        } ?: run {
            saveResultChannel.tryEmit(Failed(SavedSearchEditTitleFailReasons.GenericApiError))
            loadingState.value = false
        }
    }

    fun setUseFilters(useFilters : Boolean){
        // Changes only the flag and leaves the typed title as it is.
        this.useFilters.value = useFilters
    }

    class Factory(
        private val savedSearch: SavedSearch,
        owner: SavedStateRegistryOwner
    ): AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Takes its dependencies from AppServices and ServiceLocator and runs the save on
         * Dispatchers.Main.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = EditSavedSearchTitleViewModel(
            savedSearch,
            AppServices.useCases.searchTracker,
            accountManager = ServiceLocator.getAccountManager(),
            Dispatchers.Main,
            handle
        ) as T
    }
}
