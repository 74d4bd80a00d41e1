/*
 * Declares building a cart from a TordaNex cart model, formatting payment references, and the
 * payment method identifiers.
 */
package pt.soldatro.core.backend.controllers.transactions

import pt.soldatro.core.models.ShoppingCart
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel

interface TransactionsController {

    fun createShoppingCart(shoppingCartModel: TordaNexShoppingCartModel): ShoppingCart

    fun formatReference(reference: String): String

    val creditPaymentMethod: String
    val mbWayPaymentMethod: String
    val mbPaymentMethod: String

}
