/*
 * Parcelable state for a location picker: the values offered and the chosen one, which is null
 * when nothing is selected.
 */
package pt.soldatro.accountshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.parametersshared.models.ModelSelectableValue

@Parcelize
class LocationSelectorUIModel(
    private val selectableValues: List<ModelSelectableValue>,
    private val selectedValue: ModelSelectableValue?
) : Parcelable {
}
