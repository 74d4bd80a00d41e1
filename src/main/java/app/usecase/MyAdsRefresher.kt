/*
 * Delegates refreshAds to the search API's clearResults with no extra logic.
 */
package app.usecase

import ads.cache.AdSearchApi

class MyAdsRefresher(private val myAdsRepository: AdSearchApi) {
    fun refreshAds() {
        myAdsRepository.clearResults()
    }
}
