/*
 * Extensions on Context that show or hide the soft keyboard for a view, convert dp values to
 * pixels using the display density, test for a large screen, and read the name of the package that
 * installed the app.
 */
package pt.soldatro.common.extensions

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

inline fun Context.showSoftInput(
    targetView: View?,
) {
    // A null view or a missing InputMethodManager makes the call do nothing.
    targetView?.also { view ->
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            it.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

inline fun Context.hideSoftInput(
    fromView: View?,
) {
    fromView?.also { view ->
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            it.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun Context.dpToPx(valueInDp: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        valueInDp,
        resources.displayMetrics,
    )

@Suppress("NOTHING_TO_INLINE")
inline fun Context.dpToPxFloat(valueInDp: Int): Float =
    dpToPx(valueInDp.toFloat())

@Suppress("NOTHING_TO_INLINE")
inline fun Context.dpToPxInt(valueInDp: Int): Int =
    dpToPxFloat(valueInDp).toInt()

fun Context.isLargeScreen(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

val Context.installerPackage: String
    get() {
        // When no installer is recorded, the result is an empty string on R and above but "N/A" on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val installSource = packageManager.getInstallSourceInfo(packageName)
            return installSource.installingPackageName ?: ""
        } else {
            @Suppress("DEPRECATION")
            return packageManager.getInstallerPackageName(packageName) ?: "N/A"
        }
    }
