/*
 * Holds the editable settings of one saved search (its title, use-filters flag and frequency) as
 * state flows for a screen, and saves them when confirm is called. Title and use-filters are taken
 * from the SavedStateHandle, while frequency always starts from the SavedSearch passed in. confirm
 * first checks the title and the session, then edits the title through the use case, and only on a
 * non-null result starts saveFrequency, which may send a frequency update. Outcomes reach the
 * screen as one-shot SearchConfigurationAction events on actionsState, and loadingState brackets
 * the confirm coroutine.
 */
package pt.soldatro.soldatro.savedsearches.searchconfiguration

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.EditSavedSearchTitleUseCase
import pt.soldatro.core.backend.usecases.account.GetSavedSearchFrequencyResult
import pt.soldatro.core.backend.usecases.account.UpdateSavedSearchFrequencyUseCase
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.models.submodels.SavedSearch
import kotlin.coroutines.CoroutineContext

class SearchConfigurationViewModel(
    private val savedSearch: SavedSearch,
    private val editSavedSearchTitleUseCase: EditSavedSearchTitleUseCase,
    private val updateSavedSearchFrequencyUseCase: UpdateSavedSearchFrequencyUseCase,
    private val accountManager: AccountManager,
    private val coroutineContext: CoroutineContext,
    stateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Taken from the state handle under SAVED_STATE_TITLE, starting at the saved search's title
     * when nothing is stored there.
     */
    private val titleFlow: MutableStateFlow<String> =
        stateHandle.getStateFlow(SAVED_STATE_TITLE, viewModelScope, savedSearch.title)
    val titleState: StateFlow<String> = titleFlow.asStateFlow()

    /**
     * Not kept in the state handle, so each new view model starts again from
     * savedSearch.frequency.
     */
    private val frequencyFlow: MutableStateFlow<String> = MutableStateFlow(savedSearch.frequency)
    val frequencyState: StateFlow<String> = frequencyFlow

    private val useFiltersFlow: MutableStateFlow<Boolean> =
        stateHandle.getStateFlow(SAVED_STATE_USE_FILTERS, viewModelScope, true)
    val useFiltersState: StateFlow<Boolean> = useFiltersFlow.asStateFlow()

    /**
     * Forced back to false right after reading, so a stored true from an earlier instance, whose
     * confirm coroutine no longer runs, cannot leave the screen stuck loading.
     */
    private val loadingFlow: MutableStateFlow<Boolean> =
        stateHandle.getStateFlow(SAVED_STATE_LOADING, viewModelScope, false).also { it.value = false }
    val loadingState: StateFlow<Boolean> = loadingFlow.asStateFlow()

    /**
     * Has no replay and no buffer, so emit suspends until current collectors take the event, and
     * an event sent while nobody collects is lost.
     */
    private val actionsFlow: MutableSharedFlow<SearchConfigurationAction> = MutableSharedFlow()
    val actionsState: SharedFlow<SearchConfigurationAction> = actionsFlow

    fun setTitle(title: String) {
        titleFlow.value = title
    }

    fun setUseFilters(useFilters: Boolean) {
        useFiltersFlow.value = useFilters
    }

    fun setFrequency(type: String) {
        frequencyFlow.value = type
    }

    /**
     * A blank title is only rejected when use-filters is off. For example, useFilters false with
     * title "  " emits EmptyTitle and stops, while useFilters true with the same title goes on to
     * the edit.
     */
    fun confirm()  {
        loadingFlow.value = true
        viewModelScope.launch(coroutineContext) {
            if (!useFiltersFlow.value && titleFlow.value.isBlank()) {
                actionsFlow.emit(SearchConfigurationAction.EmptyTitle)
                loadingFlow.value = false
                return@launch
            }

            // With no session account id the coroutine ends with loading cleared but no action
            // emitted.
            val userId = accountManager.session?.accountId ?: run {
                loadingFlow.value = false
                return@launch
            }

            val editedSearch = editSavedSearchTitleUseCase.editSavedSearchTitle(
                accountId = userId,
                title = titleFlow.value,
                filterTitle = savedSearch.filterTitle,
                useFilters = useFiltersState.value,
                savedSearchId = savedSearch.saved_search_id
            )
            // The frequency is only saved once the title edit went through
            if (editedSearch != null) {
                saveFrequency()
            } else {
                actionsFlow.emit(SearchConfigurationAction.Error)
            }

            // saveFrequency runs in its own coroutine, so loading is cleared here while the
            // frequency update and its Success or Error event may still be pending.
            loadingFlow.value = false
        }
    }

    /**
     * Runs in viewModelScope's default context rather than the injected one, and reads the account
     * id from accountManager.accountId instead of the session.
     */
    private fun saveFrequency() {
        viewModelScope.launch {
            // For example, an unchanged frequency with an edited title gives false, so the update
            // is sent. ValueSame is emitted and the update skipped only when both values match the
            // originals.
            val isValueSame =
                savedSearch.frequency == this@SearchConfigurationViewModel.frequencyFlow.value &&
                        savedSearch.title == titleFlow.value
            if (isValueSame) {
                actionsFlow.emit(SearchConfigurationAction.ValueSame)
                return@launch
            }

            // A null account id ends the update here silently, with no action emitted.
            val userId = accountManager.accountId ?: return@launch
            val result = updateSavedSearchFrequencyUseCase.updateSavedSearchFrequency(
                savedSearchId = savedSearch.saved_search_id,
                accountId = userId,
                type = frequencyFlow.value
            )

            // Both error kinds map to the same Error action.
            when (result) {
                GetSavedSearchFrequencyResult.Success -> actionsFlow.emit(SearchConfigurationAction.Success)
                is GetSavedSearchFrequencyResult.RecoverableError -> actionsFlow.emit(SearchConfigurationAction.Error)
                GetSavedSearchFrequencyResult.UnrecoverableError -> actionsFlow.emit(SearchConfigurationAction.Error)
            }
        }
    }

    fun updateUseFilters(value: Boolean) {
        useFiltersFlow.value = value
    }

    /**
     * No default arguments are given to the base factory, so the handle starts empty unless state
     * is restored. The cast ignores modelClass and always builds this view model.
     */
    @Suppress("UNCHECKED_CAST")
    class Factory(private val savedSearch: SavedSearch, owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val editSavedSearchTitleUseCase = Container.useCases.provideEditSavedSearchTitle()
            val updateSavedSearchFrequencyUseCase = Container.useCases.provideUpdateSavedSearchFrequency()

            val accountManager = ServiceLocator.getAccountManager()

            // The work in confirm is launched on the main dispatcher.
            val coroutineContext = Dispatchers.Main
            return SearchConfigurationViewModel(
                savedSearch = savedSearch,
                editSavedSearchTitleUseCase = editSavedSearchTitleUseCase,
                updateSavedSearchFrequencyUseCase = updateSavedSearchFrequencyUseCase,
                accountManager = accountManager,
                coroutineContext = coroutineContext,
                stateHandle = handle
            ) as T
        }
    }

    private companion object {
        const val SAVED_STATE_USE_FILTERS = "SAVED_STATE_USE_FILTERS"
        const val SAVED_STATE_TITLE = "SAVED_STATE_TITLE"
        const val SAVED_STATE_LOADING = "SAVED_STATE_LOADING"
    }
}
