package pt.soldatro.core.utils

import java.text.NumberFormat

object Formatters {

    /**
     * The output depends on the device default locale, without grouping, and the decimal dot is
     * turned into a comma.
     */
    fun formatPriceWithEuro(price: Float): String {
        return NumberFormat.getInstance().apply { isGroupingUsed = false }.format(price).replace(".", ",") + " \u20ac"
    }

    fun formatPrice(price: Float): String {
        return NumberFormat.getInstance().apply { isGroupingUsed = false }.format(price).replace(".", ",")
    }
}
