/*
 * Decides whether more of the user's ads should be loaded by asking the repository whether the key
 * sits at that position.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.myads.MyAdsRepository

class ShouldLoadMoreMyAdsUseCase(
    private val myAdsRepository: MyAdsRepository
) {

    fun shouldLoadMore(position: Int, key: String) = myAdsRepository.isKeyAtPosition(position, key)
}
