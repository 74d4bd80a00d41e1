/*
 * Callback with one method through which a chosen list item is reported.
 */
package pt.soldatro.soldatro.selection

import pt.soldatro.core.models.ListItemType

interface SelectionSearchListener {
    fun onItemSelected(item: ListItemType)
}
