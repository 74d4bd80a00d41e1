/*
 * Fetches an ad's phone numbers through UserDataService and turns a null reply into an exception.
 */
package userdata

import pt.soldatro.core.dtos.AdPhoneNumbersDTO
import pt.soldatro.core.backend.services.user.UserDataService

class AdPhoneNumbersProvider(
    private val userDataService: UserDataService
) : AdPhoneNumbersRepository {

    override suspend fun getAdPhoneNumbers(adId: String, userId: String?): AdPhoneNumbersDTO {
        // requireNotNull throws IllegalArgumentException on a null reply, so callers get either a
        // DTO or an exception; a null userId is passed on unchanged.
        return requireNotNull(userDataService.getAdPhoneNumber(adId, userId))
    }
}
