/*
 * Holds the picked location, an optional region override and a row model across configuration
 * changes. Factory is the only way shown to seed the initial picked location. The validity and
 * subarea checks are recomputed from the current fields on every read.
 */
package pt.soldatro.soldatro.solranor.v2.locationpicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

class LocationPickerFragmentV2ViewModel(
    var pickedLocation: RegionPathApiModel? = null
) : ViewModel() {

    companion object

    class Factory(
        private val pickedLocation: RegionPathApiModel? = null
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class fails with IllegalArgumentException.
            require(modelClass.isAssignableFrom(LocationPickerFragmentV2ViewModel::class.java)) {
                "Unknown ViewModel class"
            }
            @Suppress("UNCHECKED_CAST")
            return LocationPickerFragmentV2ViewModel(pickedLocation) as T
        }
    }

    var regionOverride: RegionPathApiModel? = null
    var rowModel: CJRowComponentUIModel? = null

    /**
     * Matches the fragment's rule: a non-null location whose label is neither empty nor a single
     * space.
     */
    val isLocationValid: Boolean
        get() = pickedLocation != null
                && !leafLabel.isNullOrEmpty()
                && leafLabel != " "

    /**
     * True only when the picked path contains a "subarea" level. A null location gives false.
     */
    val hasPickedSubarea: Boolean
        get() = pickedLocation?.containsLevel("subarea") == true

    val hasOverrideSubarea: Boolean
        get() = regionOverride?.containsLevel("subarea") == true

    // Label of the leaf region, using the parent when the leaf is a zip code node
    val leafLabel: String?
        get() = pickedLocation?.leaf?.let { if (it.isZipcodeNode) it.parent else it }?.label

}
