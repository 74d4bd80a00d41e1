package pt.soldatro.shared.controllers.base

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * [ViewModel] to save instance state information about the [SplitFragment].
 *
 * Saves which mode [SplitFragment] was opened in.
 */
internal class SplitFragmentViewModel(
    val mode: SplitMode
) : ViewModel() {

    /**
     * Keeps the mode in the view model so it survives configuration changes. No default arguments
     * are passed.
     */
    class Factory(
        private val mode: SplitMode,
        savedStateRegistryOwner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, null) {
        /**
         * Ignores modelClass and handle. The unchecked cast only holds when SplitFragmentViewModel
         * is requested.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return SplitFragmentViewModel(mode) as T
        }

    }
}
