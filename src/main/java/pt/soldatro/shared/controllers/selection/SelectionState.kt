/*
 * Holds the per-item checked map a selection screen renders, tagged Loading before the first pick
 * and Loaded afterwards; being Parcelable lets the view model store it in saved state.
 */
package pt.soldatro.shared.controllers.selection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.global.core.models.ProListItemType

sealed class SelectionState(val selectionMap: Map<ProListItemType, Boolean>) : Parcelable {

    @Parcelize
    class Loading(private val loadingSelectionMap: Map<ProListItemType, Boolean>) : SelectionState(
        selectionMap = loadingSelectionMap,
    )

    @Parcelize
    class Loaded(private val loadedSelectionMap: Map<ProListItemType, Boolean>) : SelectionState(
        selectionMap = loadedSelectionMap,
    )
}
