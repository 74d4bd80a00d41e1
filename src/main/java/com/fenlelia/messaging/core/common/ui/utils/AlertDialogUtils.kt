/*
 * Shows dialog fragments in the given fragment manager, tagged with their class name. showOkDialog
 * packs the title, message and button text into the arguments bundle that MessagingDialogFragment
 * reads back.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun showIntegrationCloseDialog(childFragmentManager: FragmentManager, dialogFragment: DialogFragment) {
    dialogFragment.show(childFragmentManager, dialogFragment.javaClass.name)
}

/**
 * Java callers also get an overload without title, which leaves the title null.
 */
@JvmOverloads
fun showOkDialog(childFragmentManager: FragmentManager, message: String, buttonText: String, title: String? = null) {
    val fragment = MessagingDialogFragment().apply {
        val bundle = Bundle()
        bundle.putString(DIALOG_FRAGMENT_TITLE, title)
        bundle.putString(DIALOG_FRAGMENT_MESSAGE, message)
        bundle.putString(DIALOG_FRAGMENT_BUTTON_TEXT, buttonText)
        arguments = bundle
    }

    fragment.show(childFragmentManager, MessagingDialogFragment::class.java.name)
}
