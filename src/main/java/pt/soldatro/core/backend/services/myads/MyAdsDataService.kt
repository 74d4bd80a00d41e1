/*
 * Defines account ad data: a suspending count lookup that may return null, and a paged, filtered
 * ad fetch that reports through a callback.
 */
package pt.soldatro.core.backend.services.myads

import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel

interface MyAdsDataService {
    suspend fun getMyAdsCount(accountId: String): Map<String, Int>?
    fun getMyAds(
        type: String,
        accountId: String,
        page: Int,
        selectedFilters: ArrayList<String>,
        completion: (Result<MyAdsApiModel>) -> Unit
    )
}
