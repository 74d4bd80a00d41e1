/*
 * Declares a suspending call that submits a verification code for an account.
 */
package pt.soldatro.core.backend.services.phoneverification

import pt.soldatro.legacy.models.EmptyResponseApiModel

interface PhoneVerificationDataService {
    suspend fun verifyPhone(accountId: String, code: String): EmptyResponseApiModel?
}
