package pt.soldatro.core.backend.repositories.user

import pt.soldatro.core.backend.services.user.api.AdPhoneNumbersApiDTO

interface UserRepository {
    /**
     * Both ids are nullable; the result may be null.
     */
    suspend fun getUserData(adCleanId: String?, userId: String?): AdPhoneNumbersApiDTO?
}
