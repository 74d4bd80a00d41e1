/*
 * Builds and enqueues the paged request for the user's own ads on the request manager, turning the
 * ad status code into a tab name and the selected filters into optional sort and filter
 * parameters. The content of the filter list picks one of three request variants, each with its
 * own listener class, and every variant reports through the same completion.
 */
package app.myads2

import account.data.FilterCallbacks
import app.cache2.ServiceLocator
import app.config.ApiEndpoint
import app.myads.MyAdsDataService
import app.network2.Request2
import ads.model.AdStatus
import pt.soldatro.legacy.domain.model.ad.MyAdsApiModel

internal class MyAdsRepository(
    private val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager()
): MyAdsDataService {
    companion object {
        private val getUserAdsEndpoint = ApiEndpoint.GET_USER_ADS
    }
    override fun fetchMyAds(
        type: String,
        accountId: String,
        page: Int,
        selectedFilters: ArrayList<String>,
        completion: (Result<MyAdsApiModel>) -> Unit
    ) {

        // Status codes map to tab names as Active to "active", Pending to "inactive", Inactive to
        // "deleted" and Refused to "refused"; any other code returns before anything is enqueued,
        // so completion is never called.
        val tabSelected = when {
            type == AdStatus.Active.code -> "active"
            type == AdStatus.Pending.code -> "inactive"
            type == AdStatus.Inactive.code -> "deleted"
            type == AdStatus.Refused.code -> "refused"
            else -> return
        }

        // With no filters, neither sort nor filter is sent; every variant asks for 40 ads per
        // page, with the page number in "o" and caching turned off.
        if (selectedFilters.isEmpty()) {
            trafficManager.enqueueRequest(
                Request2.Builder<MyAdsApiModel>()
                    .setStrategy(getUserAdsEndpoint)
                    .addParam("account_id", accountId)
                    .addParam("status", tabSelected)
                    .addParam("o", page.toString())
                    .addParam("lim", "40")
                    .setTag("GET_MY_ADS")
                    .setCacheable(false)
                    .setListener(MyAdsUnfilteredCallback(completion))
                    .build()
            )
        } else {
            // If several non-filter entries are given, the last one wins as the sort order; with
            // only EXPIRING_SOON selected, order stays empty and an empty sort parameter is still
            // sent.
            var expiringSoon = ""
            var order = ""

            // "EXPIRING_SOON" is a filter; any other entry is taken as the sort order
            for (filter in selectedFilters) {
                if (filter == "EXPIRING_SOON"){
                    expiringSoon = filter
                } else {
                    order = filter
                }
            }

            if (expiringSoon != "") {
                trafficManager.enqueueRequest(
                    Request2.Builder<MyAdsApiModel>()
                        .setStrategy(getUserAdsEndpoint)
                        .addParam("account_id", accountId)
                        .addParam("status", tabSelected)
                        .addParam("o", page.toString())
                        .addParam("lim", "40")
                        .addParam("sort", order)
                        .addParam("filter", expiringSoon)
                        .setTag("GET_MY_ADS")
                        .setCacheable(false)
                        .setListener(MyAdsExpiringSoonCallback(completion))
                        .build()
                )
            } else {
                // Reached when no entry equals EXPIRING_SOON, so only the sort parameter is added.
                trafficManager.enqueueRequest(
                    Request2.Builder<MyAdsApiModel>()
                        .setStrategy(getUserAdsEndpoint)
                        .addParam("account_id", accountId)
                        .addParam("status", tabSelected)
                        .addParam("o", page.toString())
                        .addParam("lim", "40")
                        .addParam("sort", order)
                        .setTag("GET_MY_ADS")
                        .setCacheable(false)
                        .setListener(MyAdsSortedCallback(completion))
                        .build()
                )
            }
        }
    }
}
