/*
 * Maps the API cart-details object to the parcelable model field by field.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.ShoppingCartDetailsApiDTO

fun ShoppingCartDetailsApiDTO.toModelShoppingCartDetails() =
        ModelShoppingCartDetails(
                adID = this.adID,
                orderItemId = this.orderItemID,
                pack = this.pack,
                price = this.price,
                title = this.title,
                image = this.image,
                packLabel = this.packLabel
        )
