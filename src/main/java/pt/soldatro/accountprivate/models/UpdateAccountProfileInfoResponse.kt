/*
 * Result of an account profile update: Failed carries the error results DTO, and Success is one
 * shared instance with no data.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.services.api.UpdateAccountErrorResultsApiDTO

sealed class UpdateAccountProfileInfoResponse : Parcelable {
    @Parcelize
    class Failed(val errors: UpdateAccountErrorResultsApiDTO) : UpdateAccountProfileInfoResponse()

    @Parcelize
    object Success : UpdateAccountProfileInfoResponse()
}
