/*
 * Sends an edited ad to the my-ads repository together with its private id and the ad's previous
 * type, which may be null.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.myads.MyAdsRepository
import pt.soldatro.legacy.models.submodels.Ad

class EditMyAdUseCase(
    private val myAdsRepository: MyAdsRepository,
) {

    fun editMyAd(
        editedAd: Ad,
        privateAdId: String,
        oldAdType: String?,
    ) {
        myAdsRepository.updateAd(
            editedAd = editedAd,
            privateAdId = privateAdId,
            oldAdType = oldAdType,
        )
    }

}
