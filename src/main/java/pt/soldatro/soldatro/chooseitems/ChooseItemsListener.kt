/*
 * Callback through which the picker reports the chosen position, or null if no row was chosen.
 */
package pt.soldatro.soldatro.chooseitems

interface ChooseItemsListener {
    fun onChooseItem(selectedItemPosition: Int?)
}
