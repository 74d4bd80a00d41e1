/*
 * Callback the row holders use to report the position of a clicked item.
 */
package pt.soldatro.soldatro.chooseitems

interface ChooseItemsAdapterListener {
    fun onItemSelected(selectedPosition: Int)
}
