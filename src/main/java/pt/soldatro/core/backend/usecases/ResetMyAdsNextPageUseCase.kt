/*
 * Resets my-ads paging by asking the my-ads repository to refresh its ads.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.myads.MyAdsRepository

class ResetMyAdsNextPageUseCase(
  private val myAdsRepository: MyAdsRepository
) {
  fun execute(){
    myAdsRepository.refreshAds()
  }
}
