/*
 * Fragment extensions that show a long Snackbar with an undo action, which runs an optional
 * Runnable.
 */
package ui.snackbar

import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.fenlelia.messaging.core.R
import com.google.android.material.snackbar.Snackbar

fun Fragment.showSnackbarRes(@StringRes message: Int, runnable: Runnable? = null) {
    // Does nothing while the fragment has no context.
    context?.let { context -> showSnackbar(context.getString(message), runnable) }
}

fun Fragment.showSnackbar(message: String, runnable: Runnable? = null) {
    // The state is null when the fragment has no view, which skips the Snackbar; otherwise the
    // Snackbar is shown only from CREATED onward.
    val state = viewLifecycleOwnerLiveData.value?.lifecycle?.currentState
    state?.run {
        if (isAtLeast(Lifecycle.State.CREATED)) {
            Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.mc_undo_action, runnable?.let { run -> View.OnClickListener { runAction(run, it) } })
                .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.mc_undo_color))
                .show()
        }
    }
}

private fun runAction(runnable: Runnable, view: View) = runnable.run()
