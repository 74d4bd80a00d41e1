/*
 * Keeps the frequency chosen for a saved search as a StateFlow backed by the SavedStateHandle
 * under FREQUENCY, with an empty string as the default. The nested Factory gets its handle from
 * the owner's saved-state registry and passes the search along. An empty value on creation means
 * nothing was restored, so the search's own frequency is used instead.
 */
package alerts

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.keyboard.savedStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pt.soldatro.legacy.models.submodels.SavedSearch

class SavedSearchViewModel(
    private val savedSearch: SavedSearch,
    stateHandle: SavedStateHandle
) : ViewModel() {
    private val frequencyState = stateHandle.savedStateFlow(FREQUENCY, viewModelScope, "")
    val frequency : StateFlow<String> = frequencyState.asStateFlow()

    init {
        // Starts from the saved search's frequency unless a value was restored from the handle.
        if (frequencyState.value == "") frequencyState.value = savedSearch.frequency
    }

    fun setFrequency(frequency: String) {
        frequencyState.value = frequency
    }

    class Factory(
        private val savedSearch: SavedSearch,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Key and modelClass are ignored, so every request gets a SavedSearchViewModel, and
            // the cast below relies on the caller having asked for that class.
            val viewModel = SavedSearchViewModel(savedSearch, handle)
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }

    companion object {
        /**
         * Key in the handle under which the frequency is stored and restored.
         */
        private const val FREQUENCY = "SAVED_STATE_FREQUENCY"
    }
}
