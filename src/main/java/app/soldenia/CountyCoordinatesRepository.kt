/*
 * Serves RegionSearchApi by suspending the calling coroutine until a Request2 finishes. Each
 * method builds a cacheable request for one ApiEndpoint strategy and attaches a private listener
 * that holds the coroutine's continuation. The listeners resume the caller with the returned DTO,
 * or with a VolleyError when the request fails or the body is null. fetchRegionAds takes the
 * ElasticSearchQueryDTO type that buildSearchQuery returns, so the two calls can be chained. All
 * three methods tag their requests "TAG_GET_REGION_COORDINATES" except buildSearchQuery.
 */
package app.soldenia

import account.data.FilterCallbacks
import app.cache2.ServiceLocator
import app.common.util.resumeWithResultOrException
import app.config.ApiEndpoint
import app.network2.Request2
import app.network2.ResponseListener
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO
import pt.soldatro.core.backend.services.countycoordinates.QueryDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO

/**
 * Turns callback-based Request2 calls into suspend functions; each built request is passed to
 * trafficManager.enqueueRequest.
 */
class CountyCoordinatesRepository(
    private val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager(),
) : RegionSearchApi {

    /**
     * Endpoint values are read from ApiEndpoint once, when the companion is initialized, and each
     * one is handed to setStrategy on its request builder.
     */
    companion object {
        private val GET_REGION_ADS = ApiEndpoint.GET_REGION_ADS
        private val GET_QUERY_CONVERTED = ApiEndpoint.GET_QUERY_CONVERTED_RESULT
        private val GET_REGION_COORDINATES = ApiEndpoint.GET_REGION_COORDINATES
    }

    /**
     * Sends the free-text query as a QueryDTO model to the converted-query endpoint. The coroutine
     * stays suspended until ElasticQueryCallback resumes the continuation with the converted DTO
     * or an error.
     */
    override suspend fun buildSearchQuery(query: String): ElasticSearchQueryDTO =
        suspendCancellableCoroutine { continuation ->
            Request2.Builder<ElasticSearchQueryDTO>()
                .setTag("TAG_GET_CONVERTED_QUERY")
                .setStrategy(GET_QUERY_CONVERTED)
                .setModel(QueryDTO(query))
                .setCacheable(true)
                .setListener(ElasticQueryCallback(continuation))
                .build()
                .let { trafficManager.enqueueRequest(it) }
        }

    /**
     * Both branches use the same endpoint, tag and model. coordinatesOnly = true only adds one
     * request parameter and chooses a different listener class, and that listener handles
     * responses exactly like the other.
     */
    override suspend fun fetchRegionAds(
        dto: ElasticSearchQueryDTO,
        coordinatesOnly: Boolean,
    ): RegionAdsApiDTO =
        suspendCancellableCoroutine { continuation ->
            if (coordinatesOnly) {
                // For example, coordinatesOnly = true sends the DTO plus the parameter
                // coordinates_only with value "1".
                Request2.Builder<RegionAdsApiDTO>()
                    .setTag("TAG_GET_REGION_COORDINATES")
                    .setStrategy(GET_REGION_ADS)
                    .setModel(dto)
                    .addParam("coordinates_only", "1")
                    .setCacheable(true)
                    .setListener(RegionAdsCoordinatesCallback(continuation))
                    .build()
                    .let { trafficManager.enqueueRequest(it) }
            } else {
                Request2.Builder<RegionAdsApiDTO>()
                    .setTag("TAG_GET_REGION_COORDINATES")
                    .setStrategy(GET_REGION_ADS)
                    .setModel(dto)
                    .setCacheable(true)
                    .setListener(RegionAdsFullCallback(continuation))
                    .build()
                    .let { trafficManager.enqueueRequest(it) }
            }
        }

    /**
     * Sends the three ids as decimal string parameters, so district 11, county 6, parish 0 become
     * "11", "6" and "0". Unlike the other two methods, no model is set on this request.
     */
    override suspend fun fetchRegionCoordinates(
        district: Int,
        county: Int,
        parish: Int,
    ): RegionCoordinatesApiDTO =
        suspendCancellableCoroutine { continuation ->
            Request2.Builder<RegionCoordinatesApiDTO>()
                .setTag("TAG_GET_REGION_COORDINATES")
                .setStrategy(GET_REGION_COORDINATES)
                .addParam("district", district.toString())
                .addParam("county", county.toString())
                .addParam("parish", parish.toString())
                .setCacheable(true)
                .setListener(RegionCoordinatesCallback(continuation))
                .build()
                .let { trafficManager.enqueueRequest(it) }
        }

    /**
     * Handling success or failure callbacks of Region Coordinates requests
     */
    private class RegionCoordinatesCallback(
        private val continuation: CancellableContinuation<RegionCoordinatesApiDTO>,
    ) : ResponseListener<RegionCoordinatesApiDTO>() {

        /**
         * A null body is not passed on as a result: the continuation instead receives a new
         * VolleyError, so the suspended caller gets an exception rather than a null DTO.
         */
        override fun onResponse(dto: RegionCoordinatesApiDTO?) {
            dto?.let {
                continuation.resumeWithResultOrException(it, null)
            } ?: continuation.resumeWithResultOrException(null, VolleyError("Could not get region coordinates"))
        }

        /**
         * The VolleyError from the request layer is handed on unchanged as the exception.
         */
        override fun onErrorResponse(e: VolleyError) {
            continuation.resumeWithResultOrException(null, e)
        }
    }

    /**
     * Same null handling as RegionCoordinatesCallback, and it passes the same error text when the
     * converted query body is null.
     */
    private class ElasticQueryCallback(
        private val continuation: CancellableContinuation<ElasticSearchQueryDTO>,
    ) : ResponseListener<ElasticSearchQueryDTO>() {

        override fun onResponse(dto: ElasticSearchQueryDTO?) {
            dto?.let {
                continuation.resumeWithResultOrException(it, null)
            } ?: continuation.resumeWithResultOrException(null, VolleyError("Could not get region coordinates"))
        }

        override fun onErrorResponse(e: VolleyError) {
            continuation.resumeWithResultOrException(null, e)
        }
    }

    /**
     * Listener for the coordinates_only request; its handling matches RegionAdsFullCallback line
     * for line.
     */
    private class RegionAdsCoordinatesCallback(
        private val continuation: CancellableContinuation<RegionAdsApiDTO>,
    ) : ResponseListener<RegionAdsApiDTO>() {

        override fun onResponse(dto: RegionAdsApiDTO?) {
            dto?.let {
                continuation.resumeWithResultOrException(it, null)
            } ?: continuation.resumeWithResultOrException(null, VolleyError("Could not get region coordinates"))
        }

        override fun onErrorResponse(e: VolleyError) {
            continuation.resumeWithResultOrException(null, e)
        }
    }

    /**
     * Listener for the full region-ads request. Any non-null DTO resumes the caller with that DTO,
     * while a null body or a VolleyError resumes it with an error.
     */
    private class RegionAdsFullCallback(
        private val continuation: CancellableContinuation<RegionAdsApiDTO>,
    ) : ResponseListener<RegionAdsApiDTO>() {

        override fun onResponse(dto: RegionAdsApiDTO?) {
            dto?.let {
                continuation.resumeWithResultOrException(it, null)
            } ?: continuation.resumeWithResultOrException(null, VolleyError("Could not get region coordinates"))
        }

        override fun onErrorResponse(e: VolleyError) {
            continuation.resumeWithResultOrException(null, e)
        }
    }

}
