/*
 * Fetches ads for the messaging library by their ids in one uncached backend call. provideAds
 * wraps this callback-based request in a cancellable coroutine, suspends until the traffic
 * manager's listener answers, and resumes through resumeWithResult.
 */
package pt.soldatro.core.messaging

import com.fenlelia.messaging.core.common.data.AdProvider
import com.android.volley.VolleyError
import java.util.TreeMap
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.messaging.MessagingAdInfo
import pt.soldatro.core.models.messaging.MessagingAdsResponse
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.models.DataModel
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener
import pt.soldatro.legacy.config.ApiEndpoint

/**
 * Provides a ad and its metadata given it's id.
 */
class MessagingAdProvider(private val trafficManager: TrafficManager) : AdProvider<MessagingAdInfo> {

    companion object {
        /**
         * The class's simple name is used as the tag on every request.
         */
        private val TAG = MessagingAdProvider::class.java.simpleName
        private val listAdsEndpoint = ApiEndpoint.LIST_ADS_MC
    }

    private fun requestAdsByIds(
        idList: List<String>,
        onListener: NetworkRequest.OnNetworkResponseListener<*>
    ) {
        // All ids travel as one comma-joined value under the ids key, so ids a and b become the
        // single entry "a,b".
        val params = TreeMap<String, List<String>>()
        params["ids"] = listOf(idList.joinToString(","))

        trafficManager.enqueueRequest(
            APIRequest.Builder<DataModel>()
                .setTag(TAG)
                .setEndpoint(listAdsEndpoint)
                .addParams(params)
                .setCacheEnabled(false)
                .setListener(onListener)
                .build()
        )
    }

    override suspend fun provideAds(adsIds: List<String>): List<MessagingAdInfo> =
        suspendCancellableCoroutine { continuation ->
            requestAdsByIds(
                adsIds,
                object : OnNetworkResponseListener<MessagingAdsResponse> {
                    // A null response, or one without ads, resumes with an empty list rather than
                    // failing.
                    override fun onResponse(response: MessagingAdsResponse?) {
                        val listResponse = mutableListOf<MessagingAdInfo>()
                        response?.ads?.forEach { listResponse.add(it) }
                        continuation.resumeWithResult(listResponse, null)
                    }

                    // With a null error nothing is resumed, so the coroutine stays suspended until
                    // it is cancelled.
                    override fun onErrorResponse(error: VolleyError?) {
                        error?.let {
                            // The error is logged through Container.logger and then rethrown to
                            // the suspended caller by resuming with it.
                            Container.logger.log(it)
                            continuation.resumeWithResult(null, it)
                        }
                    }
                })
        }
}
