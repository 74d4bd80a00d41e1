package pt.soldatro.accountprivate.services

import pt.soldatro.accountprivate.services.api.UpdateAccountProfileApiDTO

/**
 * Every call except deleteAdsByIds takes a newApiFt flag; all return Unit, so no result is passed
 * back to the caller.
 */
interface AccountService {

    /**
     * Ids are typed Any, so no element type is enforced here.
     */
    suspend fun deleteAdsByIds(ids: List<Any>)

    suspend fun getAdsStatus(newApiFt: Boolean)

    suspend fun getAccountInfo(newApiFt: Boolean)

    suspend fun getAds(
        state: String,
        sorting: String,
        page: Int,
        count: Int,
        search: String?,
        newApiFt: Boolean
    )

    suspend fun getFavorites(newApiFt: Boolean)

    suspend fun getAd(id: String, newApiFt: Boolean)

    suspend fun deleteAd(id: String, newApiFt: Boolean)

    suspend fun uploadPhoto(data: ByteArray, newApiFt: Boolean)

    suspend fun updateProfile(data: UpdateAccountProfileApiDTO, newApiFt: Boolean)
}
