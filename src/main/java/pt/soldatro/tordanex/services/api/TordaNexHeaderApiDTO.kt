package pt.soldatro.tordanex.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.TordaNexHeaderDTO

@Serializable
class TordaNexHeaderApiDTO(
    override val orderID: Int? = null,
    override val state: String? = null,
    override val receiptSent: Boolean? = null,
    override val paymentType: String? = null,
    override val date: String? = null,
    override val dueDate: String? = null,
    override val total: Float? = null,
    // Key spelled as the API sends it
    @SerialName("remaningCredits")
    override val remainingCredits: Float? = null,
) : TordaNexHeaderDTO {

    /**
     * Kept empty so extensions can be declared on TordaNexHeaderApiDTO.Companion; removing it
     * breaks every such extension.
     */
    companion object {}
}
