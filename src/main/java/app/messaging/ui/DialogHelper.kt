/*
 * Shows dialog fragments on a given fragment manager, tagged with the fragment's class name.
 * showMessage passes a null title to showMessageWithTitle. That function puts the three strings
 * into the arguments bundle under ConfirmDialogFragment's keys, which its onCreate reads back.
 */
package app.messaging.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal fun showDialog(childFragmentManager: FragmentManager, dialogFragment: DialogFragment) {
    dialogFragment.show(childFragmentManager, dialogFragment.javaClass.name)
}

internal fun showMessage(childFragmentManager: FragmentManager, message: String, buttonText: String) {
    showMessageWithTitle(childFragmentManager, message, buttonText, null)
}

internal fun showMessageWithTitle(
    childFragmentManager: FragmentManager,
    message: String,
    buttonText: String,
    title: String?,
) {
    ConfirmDialogFragment().apply {
        arguments = Bundle().apply {
            // A null title is stored as a null entry, and ConfirmDialogFragment then reads it back
            // as null.
            putString(ConfirmDialogFragment.DIALOG_FRAGMENT_TITLE, title)
            putString(ConfirmDialogFragment.DIALOG_FRAGMENT_MESSAGE, message)
            putString(ConfirmDialogFragment.DIALOG_FRAGMENT_BUTTON_TEXT, buttonText)
        }
    }.apply {
        show(childFragmentManager, ConfirmDialogFragment::class.java.name)
    }
}
