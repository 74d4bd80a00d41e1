/*
 * Serializable API model that implements TordaNexAssetsDTO and carries the same optional pack and
 * payment-method maps plus required pack titles and prices.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexAssetsDTO

/**
 * packTitles and prices have no defaults, so decoding throws if either key is absent; prices,
 * unlike the four optional maps, is declared without override.
 */
@Serializable
class TordaNexAssetsApiDTO(
    override val packGroups: Map<String, PackApiDTO>? = null,
    override val packShortDescriptions: Map<String, String>? = null,
    override val packShortNames: Map<String, String>? = null,
    override val payMethods: Map<String, String>? = null,
    val packTitles: Map<String, String>,
    val prices: Map<String, PricesApiDTO>
) : TordaNexAssetsDTO
