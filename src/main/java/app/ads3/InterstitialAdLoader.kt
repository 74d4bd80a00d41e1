package app.ads3

import android.content.Context
import app.common.util.ContinuationUtils
import app.common.util.asError
import com.google.android.gms.ads.m_2
import h9.c_2
import h9.d_2
import kotlinx.coroutines.suspendCancellableCoroutine
import m9.a_2
import pt.soldatro.core.R

object InterstitialAdLoader {
    /**
     * Suspends until the load callback fires. It resumes with the ad, or throws when the load
     * reports an error.
     */
    suspend fun loadInterstitial(context: Context): a_2? = suspendCancellableCoroutine { continuation ->
        val callback = createInterstitialAdLoadCallback(
            "",
        ) { interstitial, error: Error?->
            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                result = interstitial,
                exception = error?.let {
                    Exception(error)
                }
            )
        }
        // Starts the load with the ad unit id from resources. The callback then resumes the
        // suspended caller.
        c_2.e(
            context,
            context.getString(R.string.interstitial_ad_unit_id),
            h9.a_2.a_3().c(),
            callback,
        )
    }

    private fun createInterstitialAdLoadCallback(
        adUnitId: String,
        logger: ErrorReporter = ErrorReporter,
        callback: ((a_2?, Error?) -> Unit)? = null
    ): d_2 {
        return object: d_2() {
            override fun a(p0: m_2) {
                super.a(p0)
                // The failure is logged before the callback runs, so it is reported even when no
                // callback is given.
                val e = p0.asError(adUnitId)
                logger.reportError(e)
                callback?.invoke(null, e)
            }

            override fun b(p0: c_2) {
                super.b(p0)
                callback?.invoke(p0, null)
            }
        }
    }

}
