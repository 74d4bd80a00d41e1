package pt.soldatro.soldatro.savedsearches.alerts

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.legacy.models.submodels.SavedSearch

/**
 * Keeps the chosen alert frequency for one saved search in a state flow stored under
 * SAVED_STATE_FREQUENCY.
 */
class AlertsViewModel(
    private val savedSearch: SavedSearch,
    private val prevSelectedValue: String = "",
    stateHandle: SavedStateHandle
) : ViewModel() {

    class Factory(
        private val savedSearch: SavedSearch,
        private val prevSelectedValue: String = "",
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Ignores key and modelClass, so every request builds an AlertsViewModel with the
            // handle the library supplies.
            return AlertsViewModel(savedSearch, prevSelectedValue, handle) as T
        }
    }

    private val frequency: MutableStateFlow<String> = stateHandle.getStateFlow(SAVED_STATE_FREQUENCY, viewModelScope, "")
    val frequencyFlow = frequency.asStateFlow()

    /**
     * Runs after the flow is created. A value restored from the handle stays; otherwise the start
     * value is prevSelectedValue when it is non-empty, else the saved search's frequency.
     */
    init {
        if (frequency.value != "") {
            // Restored from the handle after the process was ended.
        } else if (prevSelectedValue != "") {
            frequency.value = prevSelectedValue
        } else {
            frequency.value = savedSearch.frequency
        }
    }

    fun setFrequency(frequency: String) {
        this.frequency.value = frequency
    }

    companion object {
        private const val SAVED_STATE_FREQUENCY = "SAVED_STATE_FREQUENCY"
    }

}
