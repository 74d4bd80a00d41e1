/*
 * Loads an ad's phone numbers from the repository, converts the DTO to a model and wraps it as
 * Success. An ApiRequestError becomes Failure when its error model has a code and NotAvailable
 * otherwise; other exceptions are not caught here.
 */
package phone.lookup

import app.network2.ApiRequestError
import pt.soldatro.core.dtos.AdPhoneNumbersDTO
import pt.soldatro.core.models.ModelAdPhoneNumber
import userdata.AdPhoneNumbersRepository

class PhoneNumberFetcher(private val userRepository: AdPhoneNumbersRepository) {

    suspend fun fetchPhoneNumber(adId: String, userAuthToken: String?): PhoneLookup {
        return try {
            val apiResponse: AdPhoneNumbersDTO = userRepository.getAdPhoneNumbers(adId, userAuthToken)
            val numberModel: ModelAdPhoneNumber = apiResponse.toModel()
            PhoneLookup.Success(numberModel)
        } catch (apiRequestError: ApiRequestError) {
            val errorCode = apiRequestError.errorModel?.code
            // A code with a null label still gives Failure(code, null).
            if (errorCode != null) {
                val errorText = apiRequestError.errorModel?.label
                PhoneLookup.Failure(errorCode, errorText)
            } else {
                PhoneLookup.NotAvailable
            }
        }
    }
}
