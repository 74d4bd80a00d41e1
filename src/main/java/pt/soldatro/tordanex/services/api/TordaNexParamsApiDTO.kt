/*
 * Decodes a params JSON object into the shared params interface with kotlinx.serialization; each
 * field defaults to null, so absent keys decode as null.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexParamsDTO

/**
 * pdfUrl comes from the JSON key "pdf"; the other properties use their own names as keys.
 */
@Serializable
class TordaNexParamsApiDTO(
    override val address: String? = null,
    override val entity: String? = null,
    override val name: String? = null,
    override val number: String? = null,
    override val nif: String? = null,
    @SerialName("pdf") override val pdfUrl: String? = null,
    override val reference: String? = null,
) : TordaNexParamsDTO {
    internal companion object
}
