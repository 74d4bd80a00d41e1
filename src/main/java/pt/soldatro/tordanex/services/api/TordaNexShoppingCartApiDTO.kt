/*
 * Serializable shopping cart fulfilling the TordaNexShoppingCartDTO contract, where the JSON keys
 * numAds, basketTotalPrice and validPaymentMethods map onto differently named properties.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexShoppingCartDTO

/**
 * Every property is nullable with a null default, so a payload missing any key still decodes, and
 * details holds nested ShoppingCartDetailsApiDTO entries.
 */
@Serializable
class TordaNexShoppingCartApiDTO(
    override val orderID: Int? = null,
    @SerialName("numAds")
    override val adsNumber: Int? = null,
    @SerialName("basketTotalPrice")
    override val totalPrice: Float? = null,
    override val state: String? = null,
    @SerialName("validPaymentMethods")
    override val paymentMethods: List<String>? = null,
    override val details: List<ShoppingCartDetailsApiDTO>? = null,
    override val availableCredits: Float? = null
) : TordaNexShoppingCartDTO
