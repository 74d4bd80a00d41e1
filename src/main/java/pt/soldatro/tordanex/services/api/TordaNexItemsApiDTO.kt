/*
 * Decodes an item JSON object into the shared items interface with kotlinx.serialization; every
 * field defaults to null, so absent keys decode as null.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexItemsDTO

/**
 * adUrl comes from the JSON key "url"; packLabel and state are var, so callers can reassign them
 * after decoding.
 */
@Serializable
class TordaNexItemsApiDTO(
    override val orderType: String? = null,
    override val listID: Int? = null,
    @SerialName("url") override val adUrl: String? = null,
    override val title: String? = null,
    override val image: String? = null,
    override val price: Float? = null,
    override val timestamp: String? = null,
    override var packLabel: String? = null,
    override var state: String? = null
) : TordaNexItemsDTO {
    internal companion object
}
