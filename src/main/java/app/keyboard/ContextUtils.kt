/*
 * Extension helpers on Context for showing and hiding the soft keyboard, converting dp to pixels,
 * reading the installer package and testing screen size, each using the receiver's system services
 * or resources. Two objects expose some of them again as static methods for Java callers.
 */
package app.keyboard

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Does nothing when the view is null or no input method service is found; the view's window token
 * selects which window's input is hidden.
 */
fun Context.hideKeyboard(view: View?) {
    view?.let {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Scales by the display density, so 8dp at a density of 2.0 gives 16px.
 */
fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    )
}

fun Context.intDpToPx(dp: Int): Float {
    return dpToPx(dp.toFloat())
}

/**
 * Truncates toward zero, so 1dp at a density of 2.625 gives 2.
 */
fun Context.intDpToPxInt(dp: Int): Int {
    return intDpToPx(dp).toInt()
}

fun Context.getInstallerName(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // When no installer is recorded, this branch yields an empty string, while the older
        // branch yields "N/A".
        packageManager.getInstallSourceInfo(packageName).installingPackageName ?: ""
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName) ?: "N/A"
    }
}

fun Context.isLargeScreen(): Boolean {
    // Masks out the size bits first, so both the large and the extra-large size classes count.
    return resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun Context.showKeyboard(view: View?) {
    view?.let {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * The same helpers in the static form that Java and some Kotlin callers use.
 */
object ContextUtils {
    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) = context.hideKeyboard(view)

    @JvmStatic
    fun showKeyboard(context: Context, view: View?) = context.showKeyboard(view)

    @JvmStatic
    fun intDpToPx(context: Context, dp: Int): Float = context.intDpToPx(dp)

    @JvmStatic
    fun getInstallerName(context: Context): String = context.getInstallerName()

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean = context.isLargeScreen()
}

/**
 * The keyboard and dimension helpers for callers that hold a view's context.
 */
object ViewUtils {
    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) = context.hideKeyboard(view)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = context.dpToPx(dp)
}
