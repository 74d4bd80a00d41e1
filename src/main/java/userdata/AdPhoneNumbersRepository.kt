/*
 * A suspend lookup of an ad's phone numbers; the user id may be null.
 */
package userdata

import pt.soldatro.core.dtos.AdPhoneNumbersDTO

interface AdPhoneNumbersRepository {
    suspend fun getAdPhoneNumbers(adId: String, userId: String?): AdPhoneNumbersDTO
}
