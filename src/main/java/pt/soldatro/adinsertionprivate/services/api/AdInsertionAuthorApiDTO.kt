package pt.soldatro.adinsertionprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.adinsertionprivate.dtos.AdInsertionAuthorDTO

/**
 * No field has a default, so decoding fails if any key is missing.
 */
@Serializable
internal class AdInsertionAuthorApiDTO(
    val salesmanDisabled: Boolean,
    override val name: String,
    override val email: String,
    override val phone: String,
    override val vatNumber: String,
    override val phoneDisabled: Boolean,
    override val professionalAd: Boolean
) : AdInsertionAuthorDTO
