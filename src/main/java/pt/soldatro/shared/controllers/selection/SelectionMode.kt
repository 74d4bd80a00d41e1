/*
 * Describes a selection mode, single or multiple, each exposing the items already chosen as one
 * selections list that the view model reads to seed its initial state.
 */
package pt.soldatro.shared.controllers.selection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.global.core.models.ProListItemType

sealed class SelectionMode(
    val selections: List<ProListItemType>,
) : Parcelable {

    @Parcelize
    class Single(
        private val previousSingleSelection: ProListItemType?,
    ) : SelectionMode(
        selections = if (previousSingleSelection != null) listOf(previousSingleSelection)
        else emptyList()
    )

    @Parcelize
    class Multiple(
        private val previousMultipleSelection: List<ProListItemType>,
    ) : SelectionMode(
        selections = previousMultipleSelection,
    )
}
