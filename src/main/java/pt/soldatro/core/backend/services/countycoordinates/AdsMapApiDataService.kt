package pt.soldatro.core.backend.services.countycoordinates

import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.countycoordinates.api.RegionAdsApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.RegionCoordinatesApiDTO
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.RegionType
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.DataModel

/**
 * The traffic manager defaults to the one from ServiceLocator; pass another one in to keep
 * requests off the shared queue.
 */
class AdsMapApiDataService(private val trafficManager: TrafficManager = ServiceLocator.getTrafficManager()): RegionCoordinatesDataService {

    companion object{
        private val regionAdsEndpoint = ApiEndpoint.GET_REGION_ADS
        private val queryConvertedResultEndpoint = ApiEndpoint.GET_QUERY_CONVERTED_RESULT
        private val districtCoordinatesEndpoint = ApiEndpoint.GET_REGION_COORDINATES_DISTRICT
        private val countyCoordinatesEndpoint = ApiEndpoint.GET_REGION_COORDINATES_COUNTY
        private val parishCoordinatesEndpoint = ApiEndpoint.GET_REGION_COORDINATES_PARISH

        /**
         * Sets the param keyed by type.value only when name is non-null, and then returns type. It
         * returns null otherwise so the caller keeps its previous type.
         */
        private fun <T : DataModel> APIRequest.Builder<T>.addRegionParam(
            type: RegionType,
            name: String?,
        ): RegionType? {
            var regionType: RegionType? = null

            name?.let {
                addParam(type.value, it)
                regionType = type
            }

            return regionType
        }
    }

    /**
     * Suspends until the listener answers. An empty response resumes with an error instead of
     * returning a null DTO.
     */
    override suspend fun getRegionAds(
        queryResult: ElasticSearchQueryDTO?,
        coordinatesOnly: Boolean
    ): RegionAdsApiDTO = suspendCancellableCoroutine { cont ->
        if (coordinatesOnly) {
            // Both branches send the same cached request, except that this one adds
            // coordinates_only=1.
            APIRequest.Builder<RegionAdsApiDTO>()
                .setTag("TAG_GET_REGION_COORDINATES")
                .setEndpoint(regionAdsEndpoint)
                .setModel(queryResult)
                .addParam("coordinates_only", "1")
                .setCacheEnabled(true)
                .setListener(object : OnNetworkResponseListener<RegionAdsApiDTO> {
                    /**
                     * Called when we successfully receive and process a network response
                     *
                     * @param model Model object from the response, could be null if the response is empty.
                     */
                    override fun onResponse(model: RegionAdsApiDTO?) {
                        // A null model is turned into an error, because the return type is
                        // non-null.
                        model?.let { cont.resumeWithResult(it, null) }
                            ?: cont.resumeWithResult(null, VolleyError("Could not get region coordinates"))
                    }

                    /**
                     * Called when we receive an error response from the network
                     *
                     * @param volleyError Volley error that was computed.
                     */
                    override fun onErrorResponse(volleyError: VolleyError?) {
                        cont.resumeWithResult(null, volleyError)
                    }

                })
                .build()
                .apply {
                    // The request is queued only after the listener is attached, so no response
                    // can arrive before the continuation can be resumed.
                    trafficManager.enqueueRequest(this)
                }
        } else {
            APIRequest.Builder<RegionAdsApiDTO>()
                .setTag("TAG_GET_REGION_COORDINATES")
                .setEndpoint(regionAdsEndpoint)
                .setModel(queryResult)
                .setCacheEnabled(true)
                .setListener(object : OnNetworkResponseListener<RegionAdsApiDTO> {
                    /**
                     * Called when we successfully receive and process a network response
                     *
                     * @param model Model object from the response, could be null if the response is empty.
                     */
                    override fun onResponse(model: RegionAdsApiDTO?) {
                        model?.let { cont.resumeWithResult(it, null) }
                            ?: cont.resumeWithResult(null, VolleyError("Could not get region coordinates"))
                    }

                    /**
                     * Called when we receive an error response from the network
                     *
                     * @param volleyError Volley error that was computed.
                     */
                    override fun onErrorResponse(volleyError: VolleyError?) {
                        cont.resumeWithResult(null, volleyError)
                    }

                })
                .build()
                .apply {
                    trafficManager.enqueueRequest(this)
                }
        }
    }

    override suspend fun getCountyCoordinates(district: String?, county: String?, parish: String?): RegionCoordinatesApiDTO = suspendCancellableCoroutine { cont ->
        APIRequest.Builder<RegionCoordinatesApiDTO>()
            .setTag("TAG_GET_REGION_COORDINATES")
            .setCacheEnabled(true)
            .setListener(object : OnNetworkResponseListener<RegionCoordinatesApiDTO> {
                /**
                 * Called when we successfully receive and process a network response
                 *
                 * @param model Model object from the response, could be null if the response is empty.
                 */
                override fun onResponse(model: RegionCoordinatesApiDTO?) {
                    model?.let { cont.resumeWithResult(it, null) }
                        ?: cont.resumeWithResult(null, VolleyError("Could not get region coordinates"))
                }

                /**
                 * Called when we receive an error response from the network
                 *
                 * @param volleyError Volley error that was computed.
                 */
                override fun onErrorResponse(volleyError: VolleyError?) {
                    cont.resumeWithResult(null, volleyError)
                }

            })
            .apply {
                // The most specific region given decides the endpoint
                var regionType: RegionType = RegionType.None
                // The order matters: each later non-null name overrides the type, so parish beats
                // county and county beats district. Every non-null name is still sent as a param.
                // For example, with district and county given and parish null, the county endpoint
                // is called with both params.
                regionType = addRegionParam(RegionType.District, district) ?: regionType
                regionType = addRegionParam(RegionType.County, county) ?: regionType
                regionType = addRegionParam(RegionType.Parish, parish) ?: regionType

                // The map is keyed by RegionType.value, the same key used as the request param
                // name.
                val endpoint = mapOf(
                    RegionType.District.value to districtCoordinatesEndpoint,
                    RegionType.County.value to countyCoordinatesEndpoint,
                    RegionType.Parish.value to parishCoordinatesEndpoint,
                )

                // The endpoint is set after the params because it depends on which names were
                // non-null.
                setEndpoint(endpoint[regionType.value])
            }
            .build()
            .apply {
                trafficManager.enqueueRequest(this)
            }
    }

    override suspend fun getElSearchQuery(query: String): ElasticSearchQueryDTO? = suspendCancellableCoroutine { cont ->
            APIRequest.Builder<ElasticSearchQueryDTO>()
                .setTag("TAG_GET_CONVERTED_QUERY")
                .setEndpoint(queryConvertedResultEndpoint)
                .setModel(QueryDTO(query))
                .setCacheEnabled(true)
                .setListener(object : OnNetworkResponseListener<ElasticSearchQueryDTO> {
                    /**
                     * Called when we successfully receive and process a network response
                     *
                     * @param model Model object from the response, could be null if the response is empty.
                     */
                    override fun onResponse(model: ElasticSearchQueryDTO?) {
                        // An empty response is resumed as an error rather than as null, even
                        // though the return type allows null.
                        model?.let { cont.resumeWithResult(it, null) }
                            ?: cont.resumeWithResult(null, VolleyError("Could not get region coordinates"))
                    }

                    /**
                     * Called when we receive an error response from the network
                     *
                     * @param volleyError Volley error that was computed.
                     */
                    override fun onErrorResponse(volleyError: VolleyError?) {
                        cont.resumeWithResult(null, volleyError)
                    }

                })
                .build()
                .apply {
                    trafficManager.enqueueRequest(this)
                }
        }
}
