/*
 * Returns the search API's checkAdState answer for the flag and key unchanged.
 */
package app.usecase

import ads.cache.AdSearchApi

class MyAdsFlagChecker(private val myAdsRepository: AdSearchApi) {
    fun hasFlag(flag: Int, key: String): Boolean {
        return myAdsRepository.checkAdState(flag, key)
    }
}
