/*
 * Loads one Ad Manager interstitial as a suspend call by turning the SDK's load callback into a
 * cancellable coroutine. loadInterstitial builds a callback and starts the load with the ad unit
 * id from resources and a default request. It then suspends until the callback fires. On failure
 * the callback logs the error through ErrorReporter before passing it on, so each failed load is
 * logged whether or not the caller catches the exception.
 */
package app.ads3

import android.content.Context
import app.common.util.ContinuationUtils
import app.common.util.createAdLoadError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.R

object InterstitialAdLoader {
    suspend fun loadInterstitial(context: Context): InterstitialAd? = suspendCancellableCoroutine { continuation ->
        val callback = createInterstitialAdLoadCallback(
            context.getString(R.string.interstitial_ad_unit_id),
        ) { interstitial, error: Error?->
            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = interstitial,
                throwable = error?.let {
                    // The Error becomes the cause of an Exception, so callers that catch Exception
                    // also catch load failures.
                    Exception(error)
                }
            )
        }
        AdManagerInterstitialAd.load(
            context,
            context.getString(R.string.interstitial_ad_unit_id),
            AdManagerAdRequest.Builder().build(),
            callback,
        )
    }

    private fun createInterstitialAdLoadCallback(
        adUnitId: String,
        logger: ErrorReporter = ErrorReporter,
        callback: ((InterstitialAd?, Error?) -> Unit)? = null
    ): AdManagerInterstitialAdLoadCallback {
        return object: AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // The ad unit id is attached to the error so the log shows which unit failed.
                val e = createAdLoadError(loadAdError, adUnitId)
                logger.reportError(e)
                callback?.invoke(null, e)
            }

            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                super.onAdLoaded(interstitialAd)
                callback?.invoke(interstitialAd, null)
            }
        }
    }

}
