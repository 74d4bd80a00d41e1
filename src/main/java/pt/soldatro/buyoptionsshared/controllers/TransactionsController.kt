/*
 * Declares the contract for turning a ModelTordaNexShoppingCart into a ModelShoppingCart and for
 * supplying the three payment method codes.
 */
package pt.soldatro.buyoptionsshared.controllers

import pt.soldatro.buyoptionsshared.models.ModelTordaNexShoppingCart
import pt.soldatro.buyoptionsshared.models.ModelShoppingCart

interface TransactionsController  {

    fun buildShoppingCart(shoppingCartModel: ModelTordaNexShoppingCart): ModelShoppingCart

    fun getMbMethod(): String

    fun getMbWayMethod(): String

    fun getCreditMethod(): String


}
