/*
 * Parcelable payment request in which only method is required; toApiDto turns it into the API DTO.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO

@Parcelize
class ModelTordaNexPaymentRequest(
    val pack: String?,
    val method: String,
    val name: String?,
    val nif: String?,
    val phoneNumber: String?,
) : Parcelable{
    /**
     * Passes the five fields positionally; pack, name, nif and phoneNumber may be null.
     */
    fun toApiDto(): TordaNexPaymentRequestApiDTO = TordaNexPaymentRequestApiDTO(
        pack,
        method,
        name,
        nif,
        phoneNumber
    )
}
