package app.messaging.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.fenlelia.messaging.core.R

/**
 * Calculates the height of the given percent from the screen.
 *
 * @param percent 0 to 100 representing a percent of the screen
 * @return if all ok computed value; else -1 (also when percent is 100)
 */
fun heightPercent(context: Context?, percent: Int): Int {
    val def = -1
    // A percent of exactly 100 returns -1, the same as a missing context, rather than the full
    // height.
    if (percent == 100) {
        return def
    }

    // Multiplies before dividing so integer division truncates only once, e.g. 1920 * 25 / 100 =
    // 480.
    return context?.resources?.displayMetrics?.heightPixels?.let { height ->
        height * percent / 100
    } ?: def
}

/**
 * Calculates the width of the given percent from the screen.
 *
 * @param percent 0 to 100 representing a percent of the screen
 * @return if all ok computed value; else -1 (also when percent is 100)
 */
fun widthPercent(context: Context?, percent: Int): Int {
    val def = -1
    if (percent == 100) {
        return def
    }

    return context?.resources?.displayMetrics?.widthPixels?.let { width ->
        width * percent / 100
    } ?: def
}

/**
 * Converts DP to PX equivalent
 */
fun dpToPx(context: Context?, valueInDp: Float): Int {
    // Without a context, the dp value is truncated first and then scaled by 4, so 2.5 dp gives 8.
    return context?.resources?.displayMetrics?.let { metrics ->
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            valueInDp,
            metrics
        )
            .toInt()
    } ?: valueInDp.toInt() * 4
}

fun showKeyboard(activity: Activity?, view: View): Boolean? {
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    return imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Falls back to the focused view; with neither, a null window token is passed.
 */
fun Activity?.hideKeyboard(view: View? = null): Boolean? {
    val imm = this?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    val currentFocus = view ?: this?.currentFocus

    return imm?.hideSoftInputFromWindow(
        currentFocus?.windowToken, 0
    )
}

fun Fragment.hideKeyboardFromFragment(view: View?): Boolean? {
    val activity = requireActivity()
    return activity.hideKeyboard(view)
}

/**
 * False when the context is null.
 */
fun isTablet(context: Context?) = context?.resources?.getBoolean(R.bool.isTablet) == true

fun isPortrait(context: Context?): Boolean =
    context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
