/*
 * Formats a price without grouping and turns dots into commas, e.g. 1234.5 becomes "1234,5" under
 * a dot-decimal locale.
 */
package app.util

import java.text.NumberFormat

internal object PriceFormatter {

    fun formatPrice(price: Float): String {
        return NumberFormat.getInstance().apply { isGroupingUsed = false }.format(price).replace(".", ",")
    }
}
