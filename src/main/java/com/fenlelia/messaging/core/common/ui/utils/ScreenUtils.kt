/*
 * Extension helpers for screen metrics and the soft keyboard that accept a null receiver. Each
 * metric helper reads the receiver's resources and display metrics and returns a fixed fallback
 * when they are missing, so a null Context raises no exception. The keyboard helpers get the
 * InputMethodManager from the activity and return null when there is no activity.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.fenlelia.messaging.core.R

/**
 * Uses the device density when it is available. Otherwise it assumes four pixels per dp after
 * dropping the fraction, so 2.5f becomes 8.
 */
fun Context?.convertDpToPixels(dp: Float): Int {
    return if (this?.resources != null && resources.displayMetrics != null)
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        ).toInt()
    else dp.toInt() * 4
}

fun Context?.getDeviceHeightPercentageInPixels(percentage: Int): Int {
    return if (this?.resources != null && resources.displayMetrics != null) {
        val deviceHeight: Int = resources.displayMetrics.heightPixels
        // Integer math truncates, so 25 percent of 1999 pixels is 499. A request for 100 percent,
        // or missing metrics, yields -1, the same value as ViewGroup.LayoutParams.MATCH_PARENT.
        if (percentage == 100) -1 else deviceHeight * percentage / 100
    } else -1
}

fun Context?.getDeviceWidthPercentageInPixels(percentage: Int): Int {
    return if (this?.resources != null && resources.displayMetrics != null) {
        val deviceWidth: Int = resources.displayMetrics.widthPixels
        // Same rule as the height helper: 100 percent or no metrics gives -1.
        if (percentage == 100) -1 else deviceWidth * percentage / 100
    } else -1
}

fun Context?.isPortrait(): Boolean {
    return this?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun Fragment.hideKeyboard(view: View? = null) = activity.hideKeyboard(view)

fun Context?.isTablet(): Boolean {
    return this?.resources?.getBoolean(R.bool.isTablet) ?: false
}

fun Activity?.hideKeyboard(view: View? = null): Boolean? {
    val imm = this?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
    //Find the currently focused view, so we can grab the correct window token from it.
    var currentFocus: View? = view
    // Uses the given view's window token and otherwise the activity's focused view. The result is
    // null when there is no activity or input service.
    return imm?.hideSoftInputFromWindow(
        (currentFocus ?: this?.currentFocus)?.windowToken,
        0
    )
}

fun Fragment.showKeyboard(view: View) = activity.showKeyboard(view)

fun Activity?.showKeyboard(view: View): Boolean? {
    val imm = this?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
    return imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
