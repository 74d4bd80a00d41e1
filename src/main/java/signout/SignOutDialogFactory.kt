/*
 * Builds a yes/no sign-out confirmation dialog; yes dismisses it and then runs the caller's
 * positive action, and no only dismisses it.
 */
package signout

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.dialog.InfoDialogFragment
import pt.soldatro.common.R
import pt.soldatro.legacy.utils.DialogActions

object SignOutDialogFactory {

    fun create(
        context: Context,
        positiveListener: DialogActions.PositiveListener,
    ): DialogFragment = InfoDialogFragment.newInstance(
        context.getString(R.string.dialog_confirm_signout_title),
        context.getString(R.string.dialog_confirm_signout),
        3 // info and cancel buttons
    ).apply {
        setOkTextRes(R.string.button_yes)
        setCancelTextRes(R.string.button_no)

        setOkListener { onConfirmClick(this, positiveListener) }
        setCancelListener { onCancelClick(this) }
    }

    private fun onConfirmClick(dialogFragment: DialogFragment, dialogActions: DialogActions.PositiveListener) {
        // The dialog is dismissed before the action runs, so it is already gone when the action
        // starts.
        dialogFragment.dismiss()
        dialogActions.onPositiveAction()
    }

    private fun onCancelClick(dialogFragment: DialogFragment) {
        // The positive listener is not called on cancel.
        dialogFragment.dismiss()
    }
}
