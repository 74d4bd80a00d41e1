/*
 * Declares a suspending lookup of an ad's phone numbers whose result may be null.
 */
package pt.soldatro.core.backend.services.user

import pt.soldatro.core.backend.services.user.api.AdPhoneNumbersApiDTO

interface UserDataService {
    suspend fun getAdPhoneNumber(adCleanId: String?, userId: String?): AdPhoneNumbersApiDTO?
}
