/*
 * Hides the soft keyboard from the activity's focused view; with no focused view or no input
 * service, nothing happens.
 */
package pt.soldatro.shared.extensions

import android.app.Activity
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    val view = currentFocus
    if (view != null) {
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
