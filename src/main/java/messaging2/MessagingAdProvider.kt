/*
 * Bridges a callback-based network request into a suspending ad lookup. loadAds suspends the
 * caller and calls requestAds, which builds a non-cacheable request for the ads endpoint with all
 * ids in one comma-joined parameter and hands it to the injected FilterCallbacks.
 * AdsResponseListener then resumes the suspended coroutine with the returned ads or with the
 * error.
 */
package messaging2

import account.data.FilterCallbacks
import app.common.util.ContinuationUtils
import app.config.ApiEndpoint
import com.fenlelia.messaging.core.common.data.AdProvider
import app.network2.Request2
import app.network2.ResponseListener
import app.services2.AppServices
import com.android.volley.VolleyError
import java.util.TreeMap
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import network2.JsonRequest
import pt.soldatro.core.models.messaging.MessagingAdInfo
import pt.soldatro.core.models.messaging.MessagingAdsResponse

class MessagingAdProvider(private val trafficManager: FilterCallbacks): AdProvider<MessagingAdInfo> {
    private fun requestAds(list: List<String>, listener: JsonRequest.ApiListener<MessagingAdsResponse>) {
        val map = TreeMap<String, List<String>>()
        // Every id goes into one value, so the ids ["12", "34"] are sent as the single value
        // "12,34" rather than as repeated entries.
        map["ids"] = listOf(list.joinToString(","))
        val obj: Request2<MessagingAdsResponse> = Request2.Builder<MessagingAdsResponse>()
                .setTag(TAG)
                .setStrategy(adsType)
                .addAllParams(map)
                .setCacheable(false)
                .setListener(listener)
                .build()
        // The request is not issued from this method; it is passed to the injected
        // FilterCallbacks.
        trafficManager.onItemAdded(obj)
    }

    override suspend fun loadAds(list: List<String>): List<MessagingAdInfo> = suspendCancellableCoroutine { cancellableContinuation ->
        requestAds(list, AdsResponseListener(cancellableContinuation))
    }


    class AdsResponseListener(private val continuation: CancellableContinuation<List<MessagingAdInfo>>): ResponseListener<MessagingAdsResponse>() {
        override fun onResponse(response: MessagingAdsResponse?) {
            super.onResponse(response)
            val list = mutableListOf<MessagingAdInfo>()
            // A null response or a null ads list resumes the caller with an empty list instead of
            // failing.
            response?.ads?.forEach { list.add(it) }
            ContinuationUtils.resumeWithResultOrException(continuation, list, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            super.onErrorResponse(e)
            e?.let {
                // The error is reported before the coroutine is resumed with it as the exception.
                AppServices.errorReporter().report(it)
                ContinuationUtils.resumeWithResultOrException(continuation, null, it)
            }
        }

    }

    companion object {
        private val TAG = MessagingAdProvider::class.java.simpleName
        private val adsType = ApiEndpoint.LIST_ADS_MC
    }
}
