/*
 * Returns the my-ads repository's ad count for one account, suspending while the repository call
 * runs.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.myads.MyAdsRepository

class GetMyAdsCountUseCase(
    private val myAdsRepository: MyAdsRepository,
) {

    suspend fun getMyAdsCount(accountId: String) = myAdsRepository.getMyAdsCount(accountId)

}
