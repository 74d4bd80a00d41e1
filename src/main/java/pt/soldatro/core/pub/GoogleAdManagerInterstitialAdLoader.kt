/*
 * Loads an Ad Manager interstitial as a suspending call by bridging the callback-based load into a
 * cancellable coroutine. A listener logs each failure and hands either the loaded ad or an error
 * to a completion, which resumes the coroutine. The ad unit id comes from a string resource and is
 * also given to the listener for error reporting.
 */
package pt.soldatro.core.pub

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.R
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.extensions.toLoadError

/**
 * Use this class to load Interstitial Ads
 */
object GoogleAdManagerInterstitialAdLoader {
  /**
   * Suspending function used to load interstitial ads
   *
   * @param context Context required for loading ads
   *
   * @return the loaded interstitial ad
   */
  suspend fun load(context: Context): InterstitialAd? =
      suspendCancellableCoroutine { continuation ->
        AdManagerInterstitialAd.load(
            context,
            context.getString(R.string.interstitial_ad_unit_id),
            AdManagerAdRequest.Builder().build(),
            ProxyListener(context.getString(R.string.interstitial_ad_unit_id)) { ad, throwable ->
              continuation.resumeWithResult(ad, throwable?.let { Exception(it) })
            }
        )
      }

  /**
   * The logger defaults to the shared singleton; without a completion, results are only logged and
   * nobody is resumed.
   */
  private class ProxyListener(
      private val adUnitId: String,
      private val logger: GoogleAdLoadLogger = GoogleAdLoadLogger,
      private val completion: ((InterstitialAd?, Error?) -> Unit)? = null
  ) :
      AdManagerInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
      super.onAdFailedToLoad(loadAdError)
      // The failure becomes an Error tagged with the ad unit id; it is logged before the
      // completion gets a null ad with it.
      val result = Pair(null, loadAdError.toLoadError(adUnitId))
      logger.logError(result.second)
      completion?.invoke(result.first, result.second)
    }

    override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
      super.onAdLoaded(adManagerInterstitialAd)
      // On success the error slot stays null, so the caller receives only the ad.
      completion?.invoke(adManagerInterstitialAd, null)
    }
  }
}
