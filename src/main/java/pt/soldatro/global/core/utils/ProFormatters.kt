/*
 * Formats a float price by swapping the decimal point for a comma, so 12.5 becomes "12,5".
 */
package pt.soldatro.global.core.utils

object ProFormatters {
    fun formatPrice(price: Float): String {
        return price.toString().replace(".", ",")
    }
}
