/*
 * Fetches a partner by path, searches partner ads, and sends a message to a partner. Each method
 * builds a Request2 for a fixed endpoint and enqueues it on the injected manager. Each listener
 * turns its response or error callback into a Result and passes it to the completion lambda.
 * Progress callbacks are ignored. The endpoint constants sit in the companion object and are
 * shared by all instances.
 */
package app.partner

import account.data.FilterCallbacks
import app.cache2.ServiceLocator
import app.config.ApiEndpoint
import app.network2.Request2
import com.android.volley.VolleyError
import network2.JsonRequest
import pt.soldatro.core.backend.services.partner.api.PartnerApiDTO
import pt.soldatro.core.backend.services.partner.api.PartnerMessageRootApiDTO
import pt.soldatro.core.dtos.PartnerDTO
import pt.soldatro.legacy.models.EmptyResponseApiModel
import pt.soldatro.legacy.models.SearchResultApiModel
import java.util.TreeMap

/**
 * Every request goes through trafficManager.enqueueRequest with caching turned off, so each call
 * reaches the network. The default manager comes from ServiceLocator.
 */
class PartnerApi(
    private val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager()
) : data.partner.PartnerApi {
    /**
     * A null DTO and a network error both give a failure wrapping Error. The error text holds the
     * localized message, or the word "null" when the error itself is null.
     */
    override fun getPartner(
        path: String,
        completion: (Result<PartnerDTO>) -> Unit
    ) {
        trafficManager.enqueueRequest(Request2.Builder<PartnerApiDTO?>()
            .setStrategy(getPartnerRequest)
            .addParam("path", path)
            .setTag("PARTNER_GET_PARTNER")
            .setCacheable(false)
            .setListener(object : JsonRequest.ApiListener<PartnerApiDTO?> {

                // The non-null DTO goes straight to a Result<PartnerDTO>, which compiles only
                // because PartnerApiDTO is a subtype of PartnerDTO.
                override fun onResponse(dto: PartnerApiDTO?) {
                    if (dto != null) {
                        completion(Result.success(dto))
                    } else {
                        completion(Result.failure(Error("Could not get partner")))
                    }
                }

                override fun onErrorResponse(e: VolleyError?) {
                    completion(Result.failure(Error("Could not get partner: ${e?.localizedMessage}")))
                }

                override fun onProgress(v: Float) {

                }
            })
            .build())
    }

    /**
     * Every entry of the sorted TreeMap is added as a request parameter. Both failure paths give
     * the same UnknownError message, so the caller cannot tell a null body from a network error.
     */
    override fun search(
        parameters: TreeMap<String, List<String>>,
        completion: (Result<SearchResultApiModel>) -> Unit
    ) {
        trafficManager.enqueueRequest(Request2.Builder<SearchResultApiModel?>()
            .setTag("PARTNER_GET_ADS")
            .setStrategy(listAdsRequest)
            .addAllParams(parameters)
            .setCacheable(false)
            .setListener(object : JsonRequest.ApiListener<SearchResultApiModel?> {
                override fun onResponse(model: SearchResultApiModel?) {
                    if (model != null) {
                        completion(Result.success(model))
                    } else {
                        completion(Result.failure(UnknownError("Partner ads not available")))
                    }
                }

                override fun onErrorResponse(e: VolleyError?) {
                    // The VolleyError is dropped here, so its cause and status never reach the
                    // caller.
                    completion(Result.failure(UnknownError("Partner ads not available")))
                }

                override fun onProgress(v: Float) {

                }

            })
            .build())
    }

    /**
     * The message is attached with setModel, and externalSource is sent as the path parameter.
     */
    override fun sendMessage(
        externalSource: String,
        message: PartnerMessageRootApiDTO,
        completion: (Result<Unit>) -> Unit
    ) {
        trafficManager.enqueueRequest(Request2.Builder<EmptyResponseApiModel?>()
            .setStrategy(contactPartnerRequest)
            .addParam("path", externalSource)
            .setTag("PARTNER_CONTACT_PARTNER")
            .setCacheable(false)
            .setModel(message)
            .setListener(object : JsonRequest.ApiListener<EmptyResponseApiModel?> {
                override fun onResponse(model: EmptyResponseApiModel?) {
                    // The response body is ignored. Any response, even a null one, counts as
                    // success.
                    completion(Result.success(Unit))
                }

                override fun onErrorResponse(e: VolleyError?) {
                    // Passes the VolleyError itself as the failure. When it is null, a new
                    // VolleyError wrapping UnknownError is used instead, so the failure always
                    // carries a non-null Throwable.
                    completion(Result.failure(e ?: VolleyError(UnknownError())))
                }

                override fun onProgress(v: Float) {

                }
            }).build())
    }

    companion object {
        private val getPartnerRequest = ApiEndpoint.GET_PARTNER
        private val listAdsRequest = ApiEndpoint.LIST_ADS
        private val contactPartnerRequest = ApiEndpoint.CONTACT_PARTNER
    }
}
