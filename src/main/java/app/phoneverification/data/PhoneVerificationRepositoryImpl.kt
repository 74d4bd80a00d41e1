package app.phoneverification.data

import api.EmptyResponseApi
import app.account.service.AccountApi

class PhoneVerificationRepositoryImpl(
    private val accountDataService: AccountApi,
    private val phoneVerificationApiDataService: EmptyResponseApi
):
    PhoneRepository {

    /**
     * Submitting a code goes through the empty-response service, while requesting one goes through
     * the account service.
     */
    override suspend fun submitPhoneVerificationCode(phoneNumber: String, code: String) {
        phoneVerificationApiDataService.sendEmptyRequest(phoneNumber, code)
    }

    override suspend fun requestPhoneVerification(phoneNumber: String) {
        // The second argument is a fixed string sent with every request.
        accountDataService.sendPhoneVerification(phoneNumber, "phone_verification")
    }
}
