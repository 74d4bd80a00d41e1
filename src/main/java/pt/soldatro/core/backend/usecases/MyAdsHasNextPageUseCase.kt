/*
 * Answers the next-page question for an ad type with the repository's isAdTypeEnabled check for
 * that type.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.myads.MyAdsRepository

class MyAdsHasNextPageUseCase(
  private val myAdsRepository: MyAdsRepository
) {
  fun hasNextPage(adType: String): Boolean {
    return myAdsRepository.isAdTypeEnabled(adType)
  }
}
