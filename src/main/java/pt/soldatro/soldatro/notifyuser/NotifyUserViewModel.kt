/*
 * Holds the notify-user UI model as observable state for the fragment. Its factory receives the
 * model from the fragment's arguments and builds the view model through the saved-state factory
 * mechanism.
 */
package pt.soldatro.soldatro.notifyuser

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel

class NotifyUserViewModel(
    private val componentUIModel: CJNotifyUserComponentUIModel,
) : ViewModel() {

    /**
     * A StateFlow replays its current value to each new collector, so a re-created view renders
     * the model again.
     */
    private val mutableState = MutableStateFlow(componentUIModel)
    val state: StateFlow<CJNotifyUserComponentUIModel> = mutableState

    class Factory(
        private val componentUIModel: CJNotifyUserComponentUIModel,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(
            owner,
            null,
        ) {
        /**
         * The key and handle are ignored, and the unchecked cast holds only when
         * NotifyUserViewModel is the class requested.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            @Suppress("UNCHECKED_CAST")
            return NotifyUserViewModel(componentUIModel) as T
        }
    }
}
