/*
 * Drives a selection screen: the initial map marks each list item true when the mode's previous
 * selections contain a matching item, and select rewrites that map according to the mode. Single
 * mode replaces the map and emits a single-selection action at once; multiple mode toggles one
 * entry and waits for confirmSelection to emit the checked items. State and actions both live in
 * the SavedStateHandle under the companion's keys.
 */
package pt.soldatro.shared.controllers.selection

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.flow.MutableStateFlow
import pt.soldatro.global.core.models.ProListItemType
import pt.soldatro.shared.controllers.base.Action
import pt.soldatro.shared.extensions.getStateFlow

class SelectionViewModel(
    private val selectionList: List<ProListItemType>,
    private val selectionMode: SelectionMode,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * Each item of selectionList maps to true only if some previous selection isSameItem-matches
     * it; with no previous selections, every entry starts false.
     */
    private val stateFlow: MutableStateFlow<SelectionState> = handle.getStateFlow(
        key = SAVED_STATE_STATE,
        scope = viewModelScope,
        default = SelectionState.Loading(
            loadingSelectionMap = selectionList
                .associateWith { selection ->
                    selectionMode
                        .selections
                        .firstOrNull { it.isSameItem(selection) } != null
                },
        ),
    )

    val actionLiveData: MutableLiveData<Action<SelectionAction>> = handle.getLiveData(SAVED_STATE_ACTION)

    val state: MutableStateFlow<SelectionState>
        get() = stateFlow

    fun onTextChanged(text: String) {

    }

    fun select(selection: ProListItemType) {
        when (selectionMode) {
            is SelectionMode.Single -> {
                // Rebuilds the whole map: for list [A, B, C] and selection B it becomes {A=false,
                // B=true, C=false}.
                val actionItem = selectionList.associateWith { item ->
                    selection == item
                }
                stateFlow.value = SelectionState.Loaded(
                    loadedSelectionMap = actionItem,
                )
                actionLiveData.value = Action(SelectionAction.SingleSelection(selection))
            }
            else -> {
                val currentSelectionMap = stateFlow.value.selectionMap
                // Toggles only the chosen entry: {A=false, B=true} with select(A) becomes {A=true,
                // B=true}; an item missing from the map ends up false.
                val selectionMap = selectionList.associateWith { item ->
                    if (item == selection) currentSelectionMap[item]?.not() ?: false
                    else currentSelectionMap[item] ?: false
                }
                stateFlow.value = SelectionState.Loaded(
                    loadedSelectionMap = selectionMap,
                )
            }
        }
    }

    /**
     * Emits the true keys, in the map's iteration order, as a multiple-selection action, whatever
     * the mode.
     */
    fun confirmSelection() {
        stateFlow.value.selectionMap
            .filter { it.value }
            .keys.toList()
            .let { SelectionAction.MultipleSelection(it) }
            .let { actionLiveData.value = Action(it) }
    }

    class Factory(
        private val selectionList: MutableList<SelectionItem>,
        private val selectionMode: SelectionMode,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ) = SelectionViewModel(selectionList, selectionMode, handle) as T
    }

    /**
     * Separate keys keep action and state apart in the same handle.
     */
    companion object {
        private const val SAVED_STATE_ACTION =
            "SelectionViewModel_SAVED_STATE_ACTION"
        private const val SAVED_STATE_STATE =
            "SelectionViewModel_SAVED_STATE_STATE"
    }
}
