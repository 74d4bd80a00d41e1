/*
 * Outcome of the ad phone lookup: the phone model, a server error code with an optional label, or
 * an unrecoverable error.
 */
package pt.soldatro.core.backend.usecases.getadphonenumber

import pt.soldatro.core.models.ModelAdPhoneNumber

sealed class GetAdPhoneResult {
    class Success(val phoneNumber: ModelAdPhoneNumber) : GetAdPhoneResult()
    class RecoverableError(private val failureCode: String, val errorMessage: String?) : GetAdPhoneResult()
    object UnrecoverableError : GetAdPhoneResult()
}
