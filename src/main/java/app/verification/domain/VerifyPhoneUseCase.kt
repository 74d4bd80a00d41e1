/*
 * Calls `changePassword` and maps the result. Success gives `Empty`, an `ApiRequestError` with an
 * error code gives `Value` of its name, and one without a code gives `Closed`. Other exceptions
 * propagate.
 */
package app.verification.domain

import app.network2.ApiRequestError
import app.result.Outcome
import data.auth.AuthService

class VerifyPhoneUseCase(private val repository: AuthService) {

    suspend fun verifyPhone(oldPassword: String, newPassword: String): Outcome {
        try {
            repository.changePassword(oldPassword, newPassword)
            return Outcome.Empty
        } catch (e: ApiRequestError) {
            e.apiError.error.code?.name?.let {
                return Outcome.Value(it)
            }
            return Outcome.Closed
        }
    }

}
