/*
 * Converts a TordaNexShoppingCartApiDTO into ModelTordaNexShoppingCart, copying fields in
 * constructor order and converting each detail entry.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.TordaNexShoppingCartApiDTO
import pt.soldatro.tordanex.services.api.ShoppingCartDetailsApiDTO

/**
 * A null details list stays null, and an empty one maps to an empty list.
 */
fun TordaNexShoppingCartApiDTO.toModelTordaNexShoppingCart(): ModelTordaNexShoppingCart = ModelTordaNexShoppingCart(
    this.orderID,
    this.adsNumber,
    this.totalPrice,
    this.state,
    this.paymentMethods,
    this.details?.map(ShoppingCartDetailsApiDTO::toModelShoppingCartDetails),
    this.availableCredits
)
