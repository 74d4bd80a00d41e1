package pt.soldatro.uicomponents.extensions

import java.text.NumberFormat

object Formatters {

    /**
     * Formats with the default locale, then turns every dot into a comma.
     */
    fun formatPrice(price: Float) =
        NumberFormat.getInstance()
            .format(price)
            .replace(".", ",")
}
