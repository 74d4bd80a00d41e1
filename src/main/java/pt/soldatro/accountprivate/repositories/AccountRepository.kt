package pt.soldatro.accountprivate.repositories

import account.source.AccountSource
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelMessagingAdvertisement
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.accountprivate.models.ModelMyAds
import pt.soldatro.accountprivate.models.ModelMyAdsAction
import pt.soldatro.accountprivate.models.ModelMyAdsCounter
import pt.soldatro.accountprivate.services.api.UpdateAccountProfileApiDTO

interface AccountRepository : AccountSource {
    /**
     * The account stream of [getAccountInfo], for the callers that read accounts as an
     * [AccountSource].
     */
    override fun observeAccounts(): StateFlow<ModelAccount?> = getAccountInfo()

    /**
     * Holds null until account info has been loaded, and again after clearAccountInfo.
     */
    fun getAccountInfo(): StateFlow<ModelAccount?>

    suspend fun getMessagingAds(ids: List<String>): List<ModelMessagingAdvertisement>
    suspend fun updateAccountProfileInfo(dto: UpdateAccountProfileApiDTO)
    suspend fun requestAccountInfo()
    suspend fun deleteProfileImage()
    /**
     * Resets the account info to null; later readers see no account until it is requested again.
     */
    suspend fun deleteAccountInfo()
    suspend fun deleteMyAd(id: String): ModelMyAdsAction
    suspend fun getMyAdDetails(id: String): ModelMyAdDetails
    /**
     * Null when the service returns no account data.
     */
    suspend fun getCountsByState(): ModelMyAdsCounter?
    suspend fun getMyAds(state: String, sorting: String, page: Int, count: Int, search: String?): ModelMyAds?
    suspend fun updateProfileImage(data: ByteArray)
}
