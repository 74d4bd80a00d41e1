package pt.soldatro.accountprivate.repositories

import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelMessagingAdvertisement
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.accountprivate.models.ModelMyAds
import pt.soldatro.accountprivate.models.ModelMyAdsAction
import pt.soldatro.accountprivate.models.ModelMyAdsCounter
import pt.soldatro.accountprivate.services.api.UpdateAccountProfileApiDTO

interface AccountRepository {
    /**
     * Holds null until account info has been loaded, and again after clearAccountInfo.
     */
    val accountInfo: StateFlow<ModelAccount?>

    suspend fun getMessagingAds(ids: List<String>): List<ModelMessagingAdvertisement>
    suspend fun updateProfile(data: UpdateAccountProfileApiDTO)
    suspend fun requestAccountInfo()
    suspend fun requestFavorites()
    /**
     * Resets accountInfo to null; later readers see no account until it is requested again.
     */
    suspend fun clearAccountInfo()
    suspend fun deleteAd(id: String): ModelMyAdsAction
    suspend fun getMyAdDetails(id: String): ModelMyAdDetails
    /**
     * Null when the service returns no account data.
     */
    suspend fun getMyAdsCount(): ModelMyAdsCounter?
    suspend fun getMyAds(state: String, sorting: String, page: Int, count: Int, search: String): ModelMyAds?
    suspend fun uploadProfileImage(data: ByteArray)
}
