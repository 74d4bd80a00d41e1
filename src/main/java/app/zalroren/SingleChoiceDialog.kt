/*
 * Shows a single-choice list with the item at index element preselected. Taps only update a local
 * selection captured by the button lambdas. OK reports that selection to the listener only when it
 * differs from element, so re-confirming the current choice is silent. Cancel, back and outside
 * taps discard it.
 */
package app.zalroren

import android.content.Context
import androidx.appcompat.app.AlertDialog
import pt.soldatro.common.R

class SingleChoiceDialog {

    companion object {

        fun showOptionsDialog(context : Context,
                              title : String,
                              optionsList : Array<String>,
                              element : Int,
                              listener : OptionListener) {

            // This local is captured and changed by the item-click lambda, and read later by the
            // OK lambda. Each dialog gets its own copy.
            var newPositionSelected = element

            val builder = AlertDialog.Builder(
                context,
                R.style.ThemeOverlay_App_MaterialAlertDialog
            )

            builder.setTitle(title)
                .setSingleChoiceItems(optionsList, element
                ) { _, which -> newPositionSelected = which}
                .setCancelable(true)
                .setPositiveButton(context.getString(com.oblera.scm.nextgenapp.R.string.button_ok)
                ) {dialog, _ ->
                    // Only notify when the selection actually changed
                    if (element != newPositionSelected) listener.onOptionSelected(newPositionSelected)
                    // Cancel closes the dialog on OK whether or not the listener was called.
                    dialog.cancel()
                }
                .setNegativeButton(context.getString(com.oblera.scm.nextgenapp.R.string.button_cancel)
                ) { dialog, _ ->
                    dialog.cancel()
                }

            val dialog = builder.create()
            dialog.show()
        }
    }
}
