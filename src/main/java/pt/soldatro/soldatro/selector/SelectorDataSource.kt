/*
 * Read-only view of selector rows by index, with their selection, enabled and navigation state.
 */
package pt.soldatro.soldatro.selector

import pt.soldatro.core.models.SelectorItem

interface SelectorDataSource {

    val dataCount: Int
    fun getItem(index: Int): SelectorItem?
    fun isItemSelected(index: Int): Boolean
    fun isItemEnabled(index: Int): Boolean
    fun isNavigable(index: Int): Boolean

}
