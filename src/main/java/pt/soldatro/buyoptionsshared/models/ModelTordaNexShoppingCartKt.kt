package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.TordaNexShoppingCartApiDTO
import pt.soldatro.tordanex.services.api.ShoppingCartDetailsApiDTO

/**
 * The DTO names differ here: numAds, basketTotalPrice and validPaymentMethods. A null details list
 * stays null.
 */
fun TordaNexShoppingCartApiDTO.toModelTordaNexShoppingCart(): ModelTordaNexShoppingCart = ModelTordaNexShoppingCart(
    this.orderId,
    this.numAds,
    this.basketTotalPrice,
    this.state,
    this.validPaymentMethods,
    this.details?.map(ShoppingCartDetailsApiDTO::toModelShoppingCartDetails),
    this.availableCredits
)
