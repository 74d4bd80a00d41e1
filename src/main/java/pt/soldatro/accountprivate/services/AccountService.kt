/*
 * Declares the suspend operations for the private account area: editing profile data and the
 * profile image, reading account info, listing, counting, inspecting and deleting the user's own
 * ads, and looking up ads by id for messaging.
 */
package pt.soldatro.accountprivate.services

import pt.soldatro.accountprivate.services.api.AccountApiDTO
import pt.soldatro.accountprivate.services.api.MessagingAdvertisementApiDTO
import pt.soldatro.accountprivate.services.api.MyAdDetailsApiDTO
import pt.soldatro.accountprivate.services.api.MyAdsActionApiDTO
import pt.soldatro.accountprivate.services.api.MyAdsApiDTO
import pt.soldatro.accountprivate.services.api.MyAdsCounterApiDTO
import pt.soldatro.accountprivate.services.api.UpdateAccountProfileApiDTO

/**
 * Every call except getMessagingAds takes a newApiFt flag, which picks where the partner token is
 * read from.
 */
interface AccountService {

    suspend fun changeAccountProfileInfo(data: UpdateAccountProfileApiDTO, newApiFt: Boolean)

    /**
     * Takes no newApiFt flag and returns a list of DTOs for the given ids.
     */
    suspend fun getMessagingAds(ids: List<String>): List<MessagingAdvertisementApiDTO>

    suspend fun updateProfileImage(data: ByteArray, newApiFt: Boolean)

    suspend fun deleteProfileImage(newApiFt: Boolean)

    suspend fun getMyAdDetails(id: String, newApiFt: Boolean): MyAdDetailsApiDTO

    /**
     * Pages through the user's ads filtered by state, sorting and an optional search term; it may
     * return null, as may getMyAdsCount.
     */
    suspend fun getMyAds(
        state: String,
        sorting: String,
        page: Int,
        count: Int,
        search: String?,
        newApiFt: Boolean
    ): MyAdsApiDTO?

    suspend fun getMyAdsCount(newApiFt: Boolean): MyAdsCounterApiDTO?

    suspend fun getAccountInfo(newApiFt: Boolean): AccountApiDTO

    suspend fun deleteAd(id: String, newApiFt: Boolean): MyAdsActionApiDTO
}
