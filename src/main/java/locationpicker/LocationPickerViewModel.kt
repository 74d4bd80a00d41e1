/*
 * Holds the looked-up region path, the user's picked path and the row last bound, so they outlive
 * view recreation. The fragment reads these through the predicates to decide what the row shows
 * and when submit is enabled.
 */
package locationpicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.uicomponents.components.row.RowUiModel

/**
 * initialModel starts as the factory argument and is replaced by successful lookups.
 */
internal class LocationPickerViewModel(var initialModel: RegionPathApiModel? = null) : ViewModel() {

    var selectedModel: RegionPathApiModel? = null

    var rowComponent: RowUiModel? = null

    /**
     * Requires a looked-up path whose leaf label is non-null, not empty and not a single space.
     */
    fun hasValidInput(): Boolean =
        initialModel != null && getLeafLabel().let { it != null && it != "" && it != " " }

    fun hasInitialSubArea(): Boolean =
        initialModel?.containsLevel("subarea") == true

    fun hasSelectedSubArea(): Boolean =
        selectedModel?.containsLevel("subarea") == true

    // label of the leaf node, or of its parent when the leaf is a zip code node
    fun getLeafLabel(): String? = initialModel?.leaf?.let { node ->
        (if (node.isZipcodeNode) node.parent else node)?.label
    }

    /**
     * Passes the initial path to the view model; a request for any other class throws.
     */
    class Factory(private val initialModel: RegionPathApiModel? = null) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LocationPickerViewModel::class.java)) {
                return LocationPickerViewModel(initialModel) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
