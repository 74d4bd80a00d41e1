/*
 * Builds ModelPrices from a PricesApiDTO's price, original price and promo flag, in that order.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.PricesApiDTO

fun PricesApiDTO.toModelPrices(): ModelPrices = ModelPrices(
    price,
    originalPrice,
    hasPromo
)
