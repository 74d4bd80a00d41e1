/*
 * Decodes an add-to-cart response into the TordaNexAddToCartDTO shape.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexAddToCartDTO

/**
 * The JSON keys itemID and basketTotalPrice map to itemId and totalPrice, and both may be null.
 */
@Serializable
class TordaNexAddToCartApiDTO(
    @SerialName(value = "itemID")
    override val itemId: Int?,
    @SerialName(value = "basketTotalPrice")
    override val totalPrice: Float?
): TordaNexAddToCartDTO
