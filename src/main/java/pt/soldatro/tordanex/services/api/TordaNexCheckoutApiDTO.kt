/*
 * Serializable checkout model implementing TordaNexCheckoutDTO; every field is nullable and
 * defaults to null, so keys missing from the input decode as null.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexCheckoutDTO

@Serializable
class TordaNexCheckoutApiDTO(
	override val entity: String? = null,
	override val reference: String? = null,
	override val value: Float? = null,
	override val bump: List<String>? = null,
	override val credit: List<String>? = null,
	override val expiration: List<String>? = null,
	override val status: List<String>? = null,
	override val date: String? = null,
	override val dueDate: String? = null,
) : TordaNexCheckoutDTO {

	/**
	 * Empty companion gives TordaNexCheckoutApiDTO.Companion as a target for extension
	 * declarations.
	 */
	companion object {}
}
