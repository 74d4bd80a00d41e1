package app.flags

import java.text.NumberFormat

object PriceFormatter {

    fun format(price: Float): String =
        formatPrice(price) + " €"

    /**
     * Default-locale number format, then every period becomes a comma.
     */
    fun formatPrice(price: Float): String =
        NumberFormat.getInstance().format(price)
            .replace(".", ",")
}
