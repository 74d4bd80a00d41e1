/*
 * Receives the index of a newly chosen option from ChooseDialog.
 */
package pt.soldatro.soldatro.dialogs

interface ChooseDialogListener {
    fun onOptionSelected(position: Int)
}
