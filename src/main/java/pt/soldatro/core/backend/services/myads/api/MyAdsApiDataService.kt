/*
 * Serves an account's ads by queuing API requests through the traffic manager, with caching turned
 * off and a shared tag. The count lookup turns the listener callback into a suspending call. The
 * list fetch reports through a Result callback instead. The list fetch maps the tab code to a
 * status value, then builds one of three requests depending on the selected filters. Each of those
 * requests turns a null response or a network error into a failure.
 */
package pt.soldatro.core.backend.services.myads.api

import com.android.volley.VolleyError

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import pt.soldatro.core.backend.services.myads.MyAdsDataService
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel

class MyAdsApiDataService(
    val trafficManager: TrafficManager = ServiceLocator.getTrafficManager()
) : MyAdsDataService {

    companion object {
        /**
         * Both methods query this one endpoint, and only their parameters differ.
         */
        private val myAdsEndpoint: ApiEndpoint = ApiEndpoint.GET_USER_ADS
    }

    /**
     * Asks for a single active ad (offset 0, limit 1), because only the counters in the response
     * are used. The coroutine resumes with those counters, or with null when the response body is
     * null.
     */
    override suspend fun getMyAdsCount(accountId: String): Map<String, Int>? = suspendCancellableCoroutine { cont ->
        trafficManager.enqueueRequest(
            APIRequest.Builder<MyAdsApiModel>()
                .setEndpoint(myAdsEndpoint)
                .addParam("account_id", accountId)
                .addParam("status", "active")
                .addParam("o", "0")
                .addParam("lim", "1")
                .setTag("GET_MY_ADS")
                .setCacheEnabled(false)
                .setListener(object: NetworkRequest.OnNetworkResponseListener<MyAdsApiModel> {
                    override fun onResponse(response: MyAdsApiModel?) {
                        cont.resume(response?.counters)
                    }

                    override fun onProgress(progress: Float) {}
                    override fun onErrorResponse(error: VolleyError?) {
                        // Hands the Volley error, with no value, to the resumeWithResult extension
                        // to end the suspension.
                        cont.resumeWithResult(null, error)
                    }
                }).build()
        )
    }

    override fun getMyAds(
        type: String,
        accountId: String,
        page: Int,
        selectedFilters: ArrayList<String>,
        completion: (Result<MyAdsApiModel>) -> Unit
    ) {
        // Maps the tab code to the API status: for example, the Pending tab queries "inactive" and
        // the Inactive tab queries "deleted". An unknown code returns at once, so completion is
        // never called and the caller gets no result.
        val status: String = when (type) {
            MyAdsTabType.Active.code -> "active"
            MyAdsTabType.Pending.code -> "inactive"
            MyAdsTabType.Inactive.code -> "deleted"
            MyAdsTabType.Refused.code -> "refused"
            else -> return
        }
        // With no filters, neither a sort nor a filter parameter is sent. Every branch asks for 40
        // ads and passes page unchanged as the o parameter.
        if (selectedFilters.isEmpty()) {
            trafficManager.enqueueRequest(
                APIRequest.Builder<MyAdsApiModel>()
                    .setEndpoint(myAdsEndpoint)
                    .addParam("account_id", accountId)
                    .addParam("status", status)
                    .addParam("o", page.toString())
                    .addParam("lim", "40")
                    .setTag("GET_MY_ADS")
                    .setCacheEnabled(false)
                    .setListener(object: NetworkRequest.OnNetworkResponseListener<MyAdsApiModel> {
                        // A null body is reported as a failure rather than as a success with no
                        // data.
                        override fun onResponse(response: MyAdsApiModel?) {
                            if (response != null)
                                completion(Result.success(response))
                            else
                                completion(Result.failure(Error("Could not get my ads")))
                        }

                        // Progress updates are ignored.
                        override fun onProgress(progress: Float) {

                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            // The Volley message is added to the error text. It reads "null" when
                            // the error or its message is missing.
                            completion(Result.failure(Error("Could not get my ads: ${error?.localizedMessage}")))
                        }

                    }).build()
            )
        } else {
            // Later entries overwrite earlier ones, so only the last entry other than
            // EXPIRING_SOON is kept as sort. For example, ["A", "EXPIRING_SOON", "B"] gives sort
            // "B" and filter "EXPIRING_SOON", while ["EXPIRING_SOON"] alone leaves sort empty.
            var filt = ""
            var sort = ""
            // "EXPIRING_SOON" is sent as the filter, any other entry as the sort order
            for (filter in selectedFilters) {
                if (filter == "EXPIRING_SOON")
                    filt = filter
                else
                    sort = filter
            }
            // The filter parameter is added only when EXPIRING_SOON was selected. The sort
            // parameter goes out in both branches, even when it is empty.
            if (filt != "") {
                trafficManager.enqueueRequest(
                    APIRequest.Builder<MyAdsApiModel>()
                        .setEndpoint(myAdsEndpoint)
                        .addParam("account_id", accountId)
                        .addParam("status", status)
                        .addParam("o", page.toString())
                        .addParam("lim", "40")
                        .addParam("sort", sort)
                        .addParam("filter", filt)
                        .setTag("GET_MY_ADS")
                        .setCacheEnabled(false)
                        .setListener(object : NetworkRequest.OnNetworkResponseListener<MyAdsApiModel> {
                            // The result handling here matches the unfiltered request: a null body
                            // or a Volley error becomes a failure.
                            override fun onResponse(response: MyAdsApiModel?) {
                                if (response != null)
                                    completion(Result.success(response))
                                else
                                    completion(Result.failure(Error("Could not get my ads")))
                            }

                            override fun onProgress(progress: Float) {

                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                completion(Result.failure(Error("Could not get my ads: ${error?.localizedMessage}")))
                            }

                        }).build()
                )
            } else {
                // This is the sort-only request. No entry was EXPIRING_SOON and the list is not
                // empty, so sort holds the last selected entry.
                trafficManager.enqueueRequest(
                    APIRequest.Builder<MyAdsApiModel>()
                        .setEndpoint(myAdsEndpoint)
                        .addParam("account_id", accountId)
                        .addParam("status", status)
                        .addParam("o", page.toString())
                        .addParam("lim", "40")
                        .addParam("sort", sort)
                        .setTag("GET_MY_ADS")
                        .setCacheEnabled(false)
                        .setListener(object : NetworkRequest.OnNetworkResponseListener<MyAdsApiModel> {
                            override fun onResponse(response: MyAdsApiModel?) {
                                if (response != null)
                                    completion(Result.success(response))
                                else
                                    completion(Result.failure(Error("Could not get my ads")))
                            }

                            override fun onProgress(progress: Float) {

                            }

                            // The failures of this request carry the same message as the other
                            // two, so callers cannot tell from the error which request variant
                            // failed.
                            override fun onErrorResponse(error: VolleyError?) {
                                completion(Result.failure(Error("Could not get my ads: ${error?.localizedMessage}")))
                            }

                        }).build()
                )
            }

        }
    }
}
