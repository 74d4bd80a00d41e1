/*
 * A whole cart: order ID, ad count, totals, state, payment methods, available credits and its
 * ShoppingCartDetailsDTO lines.
 */
package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexShoppingCartDTO {
    val orderID: Int?
    val adsNumber: Int?
    val totalPrice: Float?
    val state: String?
    val paymentMethods: List<String>?
    val details: List<ShoppingCartDetailsDTO>?
    val availableCredits: Float?
}
