/*
 * Declares the suspend operations for requesting and confirming an account's phone verification.
 */
package pt.soldatro.core.backend.repositories.phoneverification

interface PhoneVerificationRepository {

    suspend fun verifyPhone(accountId: String, code: String)

    suspend fun requestPhoneVerification(accountId: String)
}
