/*
 * Serializable API model that implements TordaNexDTO and carries pack, payment-method and price
 * data as string-keyed maps decoded with kotlinx.serialization.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexDTO

/**
 * Every property defaults to null, so decoding treats each key as optional and leaves a missing
 * map null rather than failing.
 */
@Serializable
class TordaNexApiDTO(
	override val packGroups: Map<String, PackApiDTO>? = null,
	override val packShortDescriptions: Map<String, String>? = null,
	override val packShortNames: Map<String, String>? = null,
	override val payMethods: Map<String, String>? = null,
	override val prices: Map<String, PricesApiDTO>? = null,
) : TordaNexDTO
