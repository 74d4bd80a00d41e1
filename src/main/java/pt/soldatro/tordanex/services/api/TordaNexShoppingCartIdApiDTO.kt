/*
 * Serializable TordaNexShoppingCartIdDTO whose orderID is a var defaulting to null, so it can be
 * reassigned after decoding.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexShoppingCartIdDTO

@Serializable
class TordaNexShoppingCartIdApiDTO(
    override var orderID: Int? = null,
) : TordaNexShoppingCartIdDTO {
    companion object
}
