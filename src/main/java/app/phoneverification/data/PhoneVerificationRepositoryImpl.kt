/*
 * Implements PhoneRepository by forwarding each call to a backend service. Code checks go to the
 * phone verification service, and phone requests go to the account API.
 */
package app.phoneverification.data

import app.account.api.AccountApi
import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService

class PhoneVerificationRepositoryImpl(
    private val accountDataService: AccountApi,
    private val phoneVerificationApiDataService: PhoneVerificationDataService
):
    PhoneRepository {

    override suspend fun verifyCode(phoneNumber: String, code: String) {
        phoneVerificationApiDataService.verifyPhone(phoneNumber, code)
    }

    override suspend fun requestPhone(phoneNumber: String) {
        // The fixed tag "phone_verification" is sent with the number to the account API's request
        // endpoint.
        accountDataService.fetchAccountRequests(phoneNumber, "phone_verification")
    }
}
