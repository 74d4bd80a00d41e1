/*
 * Describes a finished selection as either several items or one item, and is Parcelable so it can
 * travel inside a Bundle or Intent.
 */
package pt.soldatro.shared.controllers.selection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.global.core.models.ProListItemType

sealed class SelectionAction : Parcelable {

    @Parcelize
    class MultipleSelection(val selection: List<ProListItemType>) : SelectionAction()

    @Parcelize
    class SingleSelection(val selection: ProListItemType) : SelectionAction()

}
