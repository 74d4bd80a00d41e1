/*
 * Implements phone verification by delegating to two services. Confirming a code goes to
 * PhoneVerificationDataService, while requesting a verification goes through AccountDataService's
 * generic performRequest with a fixed request name.
 */
package pt.soldatro.core.backend.repositories.phoneverification

import pt.soldatro.core.backend.services.account.AccountDataService
import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService

class PhoneVerificationRepositoryImpl(
    private val accountDataService: AccountDataService,
    private val phoneVerificationApiDataService: PhoneVerificationDataService
) : PhoneVerificationRepository {

    override suspend fun verifyPhone(accountId: String, code: String) {
        phoneVerificationApiDataService.verifyPhone(
            accountId = accountId,
            code = code
        )
    }

    override suspend fun requestPhoneVerification(accountId: String) {
        accountDataService.performRequest(accountId, "phone_verification")
    }
}
