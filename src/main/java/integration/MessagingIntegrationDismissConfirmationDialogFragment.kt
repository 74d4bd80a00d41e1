/*
 * Asks the user to confirm dismissing an integration and reports the answer to the parent
 * fragment. The parent is looked up as an IntegrationDismissListener when this fragment attaches,
 * so the dialog must be shown from a fragment that implements it. onCreateDialog then wires the
 * positive button to onIntegrationDismissed and the negative button to onDismissCancelled.
 */
package integration

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.fenlelia.messaging.core.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessagingIntegrationDismissConfirmationDialogFragment : DialogFragment() {
    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var integrationWebViewFragment: IntegrationDismissListener

    interface IntegrationDismissListener {
        fun onIntegrationDismissed()
        fun onDismissCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let { activity ->
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(getString(R.string.mc_integration_modal_dismiss_dialog_title))
            builder.setMessage(getString(R.string.mc_integration_modal_dismiss_dialog_message))
            builder.setPositiveButton(
                getString(R.string.mc_integration_modal_dismiss_dialog_positive)
            ) { _, _ ->
                integrationWebViewFragment.onIntegrationDismissed()
            }
            // Cancel closes this dialog first, then tells the parent the dismissal was cancelled.
            builder.setNegativeButton(
                getString(R.string.mc_integration_modal_dismiss_dialog_negative)
            ) { _, _ ->
                dismiss()
                integrationWebViewFragment.onDismissCancelled()
            }
            return builder.create()
        }
        // With no host activity, falls back to the base DialogFragment dialog.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent that does not implement the listener is rethrown as a ClassCastException
            // with a clearer message.
            integrationWebViewFragment = parentFragment as IntegrationDismissListener
        } catch (ex: ClassCastException) {
            throw ClassCastException(
                "Calling fragment must implement IntegrationDismissListener interface"
            )
        }
    }
}
