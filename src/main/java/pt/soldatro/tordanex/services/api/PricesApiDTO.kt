/*
 * Serializable PricesDTO for API price data; each field defaults to null, so omitted keys decode
 * as null.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.PricesDTO

@Serializable
class PricesApiDTO(
    override val price: Float? = null,
    override val originalPrice: Float? = null,
    override val hasPromo: Boolean? = null,
) : PricesDTO {
    companion object
}
