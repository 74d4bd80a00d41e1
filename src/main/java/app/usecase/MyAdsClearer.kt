/*
 * Delegates clearAds straight to the search API's cancelSearch, adding no logic.
 */
package app.usecase

import ads.cache.AdSearchApi

class MyAdsClearer(private val myAdsRepository: AdSearchApi) {
    fun clearAds() {
        myAdsRepository.cancelSearch()
    }
}
