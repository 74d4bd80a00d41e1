/*
 * Passes an ad search for an account, ad type and filters to AdSearchApi, and hands its result to
 * the callback unchanged.
 */
package app.usecase

import ads.cache.AdSearchApi
import pt.soldatro.legacy.models.submodels.PrivateAd

class MyAdsUseCase(
    private val myAdsRepository: AdSearchApi
) {
    fun fetchMyAds(adType: String, accountId: String, selectedFilters: ArrayList<String>, completion: (Result<List<PrivateAd>>) -> Unit) {
        myAdsRepository.searchAds(adType, accountId, selectedFilters) { result ->
            completion(result)
        }
    }

}
