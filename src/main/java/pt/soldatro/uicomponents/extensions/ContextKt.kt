/*
 * Converts density-independent pixels to pixels using this context's display metrics.
 */
package pt.soldatro.uicomponents.extensions

import android.content.Context
import android.util.TypedValue

fun Context.dpToPx(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

fun Context.dpToPxValue(value: Int): Float {
    return dpToPx(value.toFloat())
}

fun Context.dpToPxInt(value: Int): Int {
    // Truncates toward zero: 3 dp at density 1.75 is 5.25, returned as 5.
    return dpToPxValue(value).toInt()
}
