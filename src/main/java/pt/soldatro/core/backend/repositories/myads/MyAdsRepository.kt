/*
 * Declares the operations on a user's ads: per-tab counts, filtered listing, edits, deletion, type
 * checks, refresh and cache clearing.
 */
package pt.soldatro.core.backend.repositories.myads

import pt.soldatro.core.models.MyAdsDescriptor
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.legacy.models.submodels.Ad

interface MyAdsRepository {
    suspend fun getMyAdsCount(accountId: String): Map<MyAdsTabType, Int>
    /**
     * Unlike the counts lookup, this call is not suspending and reports its success or failure
     * through the completion callback.
     */
    fun getMyAds(adType: String, accountId: String, selectedFilters: ArrayList<String>, completion: (Result<List<MyAdsDescriptor>>) -> Unit)
    fun updateAd(editedAd: Ad, privateAdId: String, oldAdType: String?)
    fun deleteAd(privateAdId: String)
    fun isAdTypeEnabled(adType: String): Boolean
    fun refreshAds()
    fun clearCache()
    fun isKeyAtPosition(position: Int, key: String): Boolean
    fun clearAds()
}
