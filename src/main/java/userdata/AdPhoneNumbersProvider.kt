package userdata

import pt.soldatro.core.dtos.AdPhoneNumbersDTO
import users.UserDataService

class AdPhoneNumbersProvider(
    private val userDataService: UserDataService
) : AdPhoneNumbersRepository {

    /**
     * Pure delegation. Exceptions from UserDataService propagate to the caller unchanged.
     */
    override suspend fun getAdPhoneNumbers(userId: String, adId: String): AdPhoneNumbersDTO {
        return userDataService.getAdPhoneNumbers(userId, adId)
    }
}
