package app.flags

import java.text.NumberFormat

object PriceFormatter {

    fun format(price: Float): String =
        formatPrice(price) + " €"

    /**
     * Default-locale number format without grouping, then every period becomes a comma.
     */
    fun formatPrice(price: Float): String =
        NumberFormat.getInstance().apply { isGroupingUsed = false }.format(price)
            .replace(".", ",")
}
