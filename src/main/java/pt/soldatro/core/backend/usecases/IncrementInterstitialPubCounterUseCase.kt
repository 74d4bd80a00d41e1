/*
 * Suspends while the interstitial counter repository increments its counter, returning whatever
 * that increment call returns.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.interstitialpubcounter.InterstitialPubCounterRepository

class IncrementInterstitialPubCounterUseCase(
  private val repositoryImpl: InterstitialPubCounterRepository
) {
  suspend fun execute() = repositoryImpl.increment()
}
