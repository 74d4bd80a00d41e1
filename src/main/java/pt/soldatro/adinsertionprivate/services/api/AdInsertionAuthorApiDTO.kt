/*
 * Serializable author record that carries contact data and flags for an ad and implements
 * AdInsertionAuthorDTO for the API layer.
 */
package pt.soldatro.adinsertionprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.adinsertionprivate.dtos.AdInsertionAuthorDTO

@Serializable
class AdInsertionAuthorApiDTO(
    val salesmanDisabled: Boolean,
    val name: String,
    val email: String,
    val phone: String,
    val vatNumber: String,
    val phoneDisabled: Boolean,
    val professionalAd: Boolean
) : AdInsertionAuthorDTO
