/*
 * Deletes one of the user's ads by passing its private id to the my-ads repository.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.myads.MyAdsRepository

class DeleteMyAdUseCase(
    private val myAdsRepository: MyAdsRepository,
) {

    fun deleteMyAd(privateAdId: String) {
        myAdsRepository.deleteAd(privateAdId)
    }

}
