package app.usecase

import ads.cache.AdSearchApi

/**
 * Use case that checks a given ad type against the ads repository.
 *
 * @property myAdsRepository The repository that is asked about the ad type.
 */
class AdTypeSupportChecker(private val myAdsRepository: AdSearchApi) {

    /**
     * Checks the specified ad type against the repository.
     *
     * @param adType The ad type to check.
     * @return The repository's answer for the ad type.
     */
    operator fun invoke(adType: String): Boolean {
       // Returns the repository's isSavedSearch answer for the ad type unchanged.
       return myAdsRepository.isSavedSearch(adType)
    }
}
