/*
 * Shows a single-choice list dialog and calls the listener only when OK is pressed with a row
 * other than the preselected one. The tapped row lives in a local captured by the item and button
 * callbacks. Cancel, back or an outside tap closes it silently.
 */
package pt.soldatro.soldatro.dialogs

import android.content.Context

import androidx.appcompat.app.AlertDialog

import pt.soldatro.common.R

class ChooseDialog {

    companion object {
        fun show(
            context: Context,
            title: String,
            optionsList: Array<String>,
            positionSelected: Int,
            listener: ChooseDialogListener
        ) {
            // Starts at the preselected index, so pressing OK without tapping a row skips the
            // listener.
            var selection = positionSelected

            val dialog = AlertDialog.Builder(context, R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setTitle(title)
                .setSingleChoiceItems(optionsList, positionSelected) { _, which ->
                    selection = which
                }
                .setCancelable(true)
                .setPositiveButton(context.getString(com.oblera.scm.nextgenapp.R.string.button_ok)) { dialog, _ ->
                    if (positionSelected != selection) {
                        listener.onOptionSelected(selection)
                    }
                    dialog.cancel()
                }
                .setNegativeButton(context.getString(com.oblera.scm.nextgenapp.R.string.button_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
                .create()

            dialog.show()
        }
    }
}
