package com.fenlelia.messaging.core.common.ui.base.widget

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * A short Snackbar on the fragment's view; nothing when the view is gone.
 */
fun Fragment.showSnackBar(message: String) {
    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
}

fun Fragment.showSnackBar(@StringRes message: Int) {
    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
}

/**
 * With an undo action: the snackbar stays longer and its button runs [action].
 */
fun Fragment.showSnackBar(@StringRes message: Int, action: () -> Unit) {
    view?.let {
        Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            .setAction(com.fenlelia.messaging.core.R.string.mc_undo) { action() }
            .show()
    }
}
