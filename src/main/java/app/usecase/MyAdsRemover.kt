/*
 * Passes the private ad ID to the search API's setCategory, returning nothing.
 */
package app.usecase

import ads.cache.AdSearchApi

class MyAdsRemover(private val myAdsRepository: AdSearchApi) {
    fun removeAd(privateAdId: String) {
        myAdsRepository.setCategory(privateAdId)
    }
}
