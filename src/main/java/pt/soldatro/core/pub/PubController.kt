package pt.soldatro.core.pub

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pt.soldatro.core.backend.usecases.IncrementInterstitialPubCounterUseCase
import pt.soldatro.core.backend.usecases.ShowInterstitialUseCase

/**
 * Class used in dispatching Ads
 */
class PubController(
    private val showInterstitialUseCase: ShowInterstitialUseCase,
    private val incrementInterstitialPubCounterUseCase: IncrementInterstitialPubCounterUseCase,
) {
  /**
   * Completes at most once. Later calls to complete are ignored, so only the first main ad loaded
   * is kept.
   */
  private val interstitialDeferred = CompletableDeferred<InterstitialAd?>()

  private val showMainInterstitialFlow =
      flow {
        // Waits for the close signal and then the ad. Each collector waits again and gets a single
        // value.
        showInterstitialUseCase.closeSignal.await()
        val interstitial = interstitialDeferred.await()
        emit(interstitial)
      }

  /**
   * Loads ad so it can be quickly shown later.
   *
   * @param key Interstitial key for ad to be loaded into
   * @param fromActivity Activity from which it was called
   */
  suspend fun loadInterstitial(key: String, fromActivity: Activity) {
    (
        try {
          GoogleAdManagerInterstitialAdLoader.load(fromActivity)
        } catch (e: Exception) {
          // A failed or null load leaves the deferred unset, so the flow keeps waiting.
          null
        }
    )
        ?.let { ad -> if (key == PUB_KEY_MAIN_INTERSTITIAL) interstitialDeferred.complete(ad) }
  }

  /**
   * @return a Flow emitting the main interstitial once it has been loaded and may be shown
   * @param key Interstitial key that each ad uses
   */
  fun getInterstitialFlow(key: String): Flow<InterstitialAd?> {
    // Only the main interstitial is supported. Any other key throws.
    if (
        key !=
        PUB_KEY_MAIN_INTERSTITIAL)
        throw Error("Interstitial with key not available: $key")

    return showMainInterstitialFlow
  }

  companion object {
    const val PUB_KEY_MAIN_INTERSTITIAL = "PubController_MAIN_INTERSTITIAL"
  }
}
