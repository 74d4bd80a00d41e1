/*
 * Clears the cached ads held by the my-ads repository on request.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.myads.MyAdsRepository

class ClearMyAdsUseCase(
    private val myAdsRepository: MyAdsRepository,
) {

    fun clear() {
        myAdsRepository.clearCache()
    }
}
