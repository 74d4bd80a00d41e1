/*
 * Shows a Material confirmation dialog about dismissing an integration and reports the user's
 * choice to the parent fragment through IntegrationDismissListener. onAttach casts parentFragment
 * to that listener, so the dialog has to be shown by a fragment that implements it. The two
 * buttons of the dialog built in onCreateDialog then call that listener.
 */
package com.fenlelia.messaging.core.integration.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.fenlelia.messaging.core.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessagingIntegrationDismissConfirmationDialogFragment : DialogFragment() {

    /**
     * Set in onAttach, which runs before onCreateDialog builds the buttons whose callbacks read
     * it.
     */
    private lateinit var integrationWebViewFragment: IntegrationDismissListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A parent that does not implement the interface fails here, and the catch rethrows
            // with a message naming the required interface.
            integrationWebViewFragment = parentFragment as IntegrationDismissListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling fragment must implement IntegrationDismissListener interface")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no host activity the builder cannot be created, so the default DialogFragment
        // dialog is returned, without these buttons or listener calls.
        return activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.mc_integration_modal_dismiss_dialog_title))
                .setMessage(getString(R.string.mc_integration_modal_dismiss_dialog_message))
                .setPositiveButton(getString(R.string.mc_integration_modal_dismiss_dialog_positive)) { _, _ ->
                    integrationWebViewFragment.onConfirmationDialogDismissed()
                }
                .setNegativeButton(getString(R.string.mc_integration_modal_dismiss_dialog_negative)) { _, _ ->
                    dismiss()
                    // dismiss() runs first, so the dialog is already closing when the parent is
                    // told of the abort.
                    integrationWebViewFragment.onConfirmationDialogAborted()
                }
                .create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    interface IntegrationDismissListener {

        fun onConfirmationDialogDismissed()

        fun onConfirmationDialogAborted()
    }
}
