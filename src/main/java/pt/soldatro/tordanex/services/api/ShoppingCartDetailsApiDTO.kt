/*
 * Holds one shopping-cart line decoded from JSON with kotlinx.serialization, implementing
 * ShoppingCartDetailsDTO; any key missing from the JSON leaves its property null.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.ShoppingCartDetailsDTO

/**
 * Only packLabel is a var, so it can be set after decoding.
 */
@Serializable
class ShoppingCartDetailsApiDTO(
        @SerialName("adID") override val adID: Int? = null,
        @SerialName("orderItemID") override val orderItemID: Int? = null,
        @SerialName("pack") override val pack: String? = null,
        @SerialName("price") override val price: Float? = null,
        @SerialName("title") override val title: String? = null,
        @SerialName("image") override val image: String? = null,
        @SerialName("packLabel") override var packLabel: String? = null,
) : ShoppingCartDetailsDTO
