/*
 * Converts dp to pixels using the context's display density.
 */
package app.util

import android.content.Context
import android.util.TypedValue

fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}

fun Context.dpToPxFloat(dp: Int): Float {
    return dpToPx(dp.toFloat())
}

fun Context.dpToPxInt(dp: Int): Int {
    // Truncates toward zero: 3 dp at density 2.625 gives 7.875, which is returned as 7.
    return dpToPxFloat(dp).toInt()
}
