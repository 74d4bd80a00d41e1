/*
 * Holds a fixed notify-user UI model in a read-only StateFlow, and the nested Factory carries that
 * model so the saved-state ViewModel machinery can build this view model with it.
 */
package notifyuser

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel

internal class NotifyUserViewModel(
    private val uiModel: CJNotifyUserComponentUIModel,
) : ViewModel() {
    private val stateFlow = MutableStateFlow(uiModel)
    val state: StateFlow<CJNotifyUserComponentUIModel> = stateFlow

    class Factory(
        private val uiModel: CJNotifyUserComponentUIModel,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Ignores key, modelClass and handle, and always returns a NotifyUserViewModel with an
         * unchecked cast to T, so callers must ask for this class.
         */
        override fun <T: ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T =
            NotifyUserViewModel(uiModel = uiModel) as T
    }
}
