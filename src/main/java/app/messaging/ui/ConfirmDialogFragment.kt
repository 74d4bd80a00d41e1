/*
 * Shows a dialog whose title, message and button text arrive in the fragment arguments. onCreate
 * copies those strings into the fields, and onCreateDialog, which the fragment framework calls
 * after onCreate, reads them. If the host activity, the message or the button text is missing, it
 * falls back to the base DialogFragment dialog.
 */
package app.messaging.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import hb.b_2

/**
 * Message dialog with an optional title and a single button that dismisses it.
 */
internal class ConfirmDialogFragment : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity
        // The title may stay null; only the message and the button text are required before the
        // custom dialog is built.
        if (activity == null || message == null || buttonText == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        // message is a mutable property, so the null check above does not smart-cast it, and the
        // !! depends on that check.
        return b_2(activity)
                .q(title)
                .h(message!!)
                .m(buttonText) { dialog, _ -> dialog.dismiss() }
                .a()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            title = bundle.getString(DIALOG_FRAGMENT_TITLE)
            message = bundle.getString(DIALOG_FRAGMENT_MESSAGE)
            buttonText = bundle.getString(DIALOG_FRAGMENT_BUTTON_TEXT)
        }
    }

    companion object {
        const val DIALOG_FRAGMENT_TITLE = "DIALOG_FRAGMENT_TITLE"
        const val DIALOG_FRAGMENT_MESSAGE = "DIALOG_FRAGMENT_MESSAGE"
        const val DIALOG_FRAGMENT_BUTTON_TEXT = "DIALOG_FRAGMENT_BUTTON_TEXT"
    }
}
