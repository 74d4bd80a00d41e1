/*
 * Forwards a private ad ID and nullable value to the search API's saveSearch.
 */
package app.usecase

import ads.cache.AdSearchApi

class MyAdsUpdater(private val myAdsRepository: AdSearchApi) {
    fun updateAd(privateAdId: String, value: String?) {
        myAdsRepository.saveSearch(privateAdId, value)
    }
}
