/*
 * Passes the item the user tapped in a selection list back to its owner.
 */
package pt.soldatro.shared.controllers.selection

import pt.soldatro.global.core.models.ProListItemType

internal interface SelectionAdapterListener {
    fun onItemSelected(selection: ProListItemType)
}
