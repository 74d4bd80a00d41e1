/*
 * Preloads a main interstitial ad and hands it to collectors once a show signal arrives.
 * showInterstitial loads an ad and, for the main key only, stores it in a one-shot deferred. The
 * flow first waits for the use case's signal and then for that deferred, so both must happen
 * before anything is emitted.
 */
package app.ads3

import android.app.Activity
import app.usecase.DelayedSync
import app.usecase.RefreshRepositoryUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialController(
    private val showInterstitialUseCase: DelayedSync,
    private val incrementInterstitialPubCounterUseCase: RefreshRepositoryUseCase,
) {

    companion object ControllerCompanion {

    }

    private val _mainInterstitialKey = "PubController_MAIN_INTERSTITIAL"

    /**
     * A CompletableDeferred completes only once, so later loads keep the first ad and every
     * collector gets that same ad.
     */
    private val adChannel = CompletableDeferred<InterstitialAd?>()

    // Waits for the show signal, then emits the preloaded ad once it is available.
    private val interstitialFlow = flow {
        showInterstitialUseCase.signal.await()
        emit(adChannel.await())
    }

    suspend fun showInterstitial(key: String, activity: Activity) {
        val ad = try {
            InterstitialAdLoader.loadInterstitial(activity)
        } catch (e: Exception) {
            // Load failures become null here; the loader's callback has already logged them.
            null
        }
        ad?.let {
            if (key == _mainInterstitialKey) {
                adChannel.complete(ad)
            }
        }
    }

    fun getInterstitialFlow(key: String): Flow<InterstitialAd?> {
        return when (key) {
            _mainInterstitialKey -> interstitialFlow
            else -> throw Error("Interstitial with key not available: $key")
        }
    }

}
