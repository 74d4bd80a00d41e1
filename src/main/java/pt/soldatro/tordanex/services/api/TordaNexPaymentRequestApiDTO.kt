/*
 * Serializable payment request carrying the TordaNexPaymentRequestDTO fields; method must be
 * present when decoding, while every nullable field falls back to null if its key is absent.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexPaymentRequestDTO

@Serializable
class TordaNexPaymentRequestApiDTO(
    override val pack: String? = null,
    override val method: String,
    override val name: String? = null,
    override val nif: String? = null,
    override val phoneNumber: String? = null
) : TordaNexPaymentRequestDTO
