/*
 * Decodes a phone entry with kotlinx.serialization and exposes it through the PhoneDTO interface.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.PhoneDTO

/**
 * All three fields lack defaults, so decoding needs every key present.
 */
@Serializable
class PhoneApiDTO(
    override val name: String,
    override val phone: String,
    override val order: Int
) : PhoneDTO
