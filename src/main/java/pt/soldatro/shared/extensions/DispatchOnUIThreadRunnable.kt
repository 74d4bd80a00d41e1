/*
 * Wraps an action as a Runnable that checks whether the fragment is still added when it runs, not
 * when it is built, so a posted action is dropped and logged after detaching.
 */
package pt.soldatro.shared.extensions

import android.util.Log
import androidx.fragment.app.Fragment

internal class DispatchOnUIThreadRunnable(
    private val fragment: Fragment,
    private val action: () -> Unit
) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            action()
        } else {
            Log.i(
                "DispatchOnUIThread",
                "Action not dispatched because fragment is no longer added to its activity"
            )
        }
    }
}
