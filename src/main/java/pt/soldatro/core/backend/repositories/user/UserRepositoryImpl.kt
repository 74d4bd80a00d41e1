/*
 * Answers user-data requests by forwarding both ids, nulls included, to
 * UserDataService.getAdPhoneNumber and returning its possibly null DTO.
 */
package pt.soldatro.core.backend.repositories.user

import pt.soldatro.core.backend.services.user.api.AdPhoneNumbersApiDTO
import pt.soldatro.core.backend.services.user.UserDataService

class UserRepositoryImpl(private val userDataService: UserDataService) :
    UserRepository {
    override suspend fun getUserData(adCleanId: String?, userId: String?): AdPhoneNumbersApiDTO? {
        return userDataService.getAdPhoneNumber(adCleanId = adCleanId, userId = userId)
    }
}
