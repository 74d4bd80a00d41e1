/*
 * Shows a one-button alert whose strings come from the fragment arguments. onCreate copies the
 * strings into fields, and onCreateDialog builds a Material dialog from them.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessagingDialogFragment : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(DIALOG_FRAGMENT_TITLE)
            message = it.getString(DIALOG_FRAGMENT_MESSAGE)
            buttonText = it.getString(DIALOG_FRAGMENT_BUTTON_TEXT)
        }
    }

    /**
     * The local copies let the compiler smart-cast the mutable fields to non-null. Without a host
     * activity, message or button text, the base DialogFragment dialog is returned instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity
        val message = message
        val buttonText = buttonText

        return if (context != null && message != null && buttonText != null) {
            MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        } else { super.onCreateDialog(savedInstanceState) }
    }
}
