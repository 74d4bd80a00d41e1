package pt.soldatro.uicomponents.extensions

import java.text.NumberFormat

object Formatters {

    /**
     * Formats with the default locale without grouping, then turns every dot into a comma.
     */
    fun formatPrice(price: Float) =
        NumberFormat.getInstance().apply { isGroupingUsed = false }
            .format(price)
            .replace(".", ",")
}
