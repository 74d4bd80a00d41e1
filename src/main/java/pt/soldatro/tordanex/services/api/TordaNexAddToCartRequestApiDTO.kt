/*
 * Holds the request body passed to addPacksToCart.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexAddToCartRequestDTO

/**
 * Without SerialName, the JSON keys are adID and pack exactly as written.
 */
@Serializable
class TordaNexAddToCartRequestApiDTO(
    override val adID: Int,
    override val pack: String
): TordaNexAddToCartRequestDTO
