/*
 * Submits a verification code. Success gives Pending, and an ApiRequestError that carries a code
 * gives a Failure with that code and label. An "already verified" phone error also gives Pending,
 * and any other API error gives Empty.
 */
package app.verify.phone

import app.network2.ApiRequestError
import app.outcome.Outcome
import app.phoneverification.data.PhoneRepository

class CodeVerifier(private val repository: PhoneRepository) {

    suspend fun verifyCode(phone: String, verificationCode: String): Outcome {
        return try {
            repository.verifyCode(phone, verificationCode)
            Outcome.Pending
        } catch (e: ApiRequestError) {
            e.errorModel.code?.let { code ->
                Outcome.Failure(code, e.errorModel.label)
            } ?: when {
                e.errorModel.phone == "ERROR_PHONE_ALREADY_VERIFIED" -> {
                    Outcome.Pending
                }
                else -> Outcome.Empty
            }
        }
    }

    companion object
}
