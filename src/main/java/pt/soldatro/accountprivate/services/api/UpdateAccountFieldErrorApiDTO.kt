/*
 * Holds one field-and-value error pair, serializable and parcelable, and serves as the element
 * type of UpdateAccountErrorResultsApiDTO.results.
 */
package pt.soldatro.accountprivate.services.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.UpdateAccountFieldErrorDTO

@Serializable
@Parcelize
class UpdateAccountFieldErrorApiDTO(
    override val field: String,
    override val value: String
) : Parcelable, UpdateAccountFieldErrorDTO {
    companion object
}
