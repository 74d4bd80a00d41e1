/*
 * Sends the three partner calls through a shared TrafficManager and turns each listener callback
 * into a Kotlin Result for the caller's completion lambda. Each method builds one APIRequest with
 * its endpoint, a tag, the cache flag off and a listener, then enqueues it and returns at once.
 * The result arrives later through the listener. Only contactPartner attaches a request body. The
 * three methods map failures differently: ads give a fixed message, partner lookups keep the error
 * text, and contact hands back the VolleyError itself.
 */
package pt.soldatro.core.backend.services.partner.api

import com.android.volley.VolleyError

import java.util.TreeMap

import pt.soldatro.core.backend.services.partner.PartnerDataService
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.EmptyResponseApiModel
import pt.soldatro.legacy.models.SearchResultApiModel

/**
 * When no manager is passed, the default is fetched from ServiceLocator each time an instance is
 * built.
 */
class PartnerApiDataService(
    private val trafficManager: TrafficManager = ServiceLocator.getTrafficManager(),
) : PartnerDataService {

    /**
     * Endpoints are resolved once per class and shared by every instance.
     */
    companion object {
        private val getPartnerEndpoint = ApiEndpoint.GET_PARTNER
        private val listAdsEndpoint = ApiEndpoint.LIST_ADS
        private val contactPartnerEndpoint = ApiEndpoint.CONTACT_PARTNER
    }

    override fun getAds(
        parameters: TreeMap<*, *>,
        completion: (Result<SearchResultApiModel>) -> Unit
    ) {
        trafficManager.enqueueRequest(
            APIRequest.Builder<SearchResultApiModel>()
                .setTag("PARTNER_GET_ADS")
                .setEndpoint(listAdsEndpoint)
                .addParams(parameters)
                .setCacheEnabled(false)
                .setListener(
                    object : NetworkRequest.OnNetworkResponseListener<SearchResultApiModel> {
                        // A null body counts as a failure and is reported with the same message as
                        // a network error, so callers cannot tell the two apart.
                        override fun onResponse(response: SearchResultApiModel?) {
                            if (response != null) {
                                completion(Result.success(response))
                            } else {
                                completion(Result.failure(UnknownError("Partner ads not available")))
                            }
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            completion(Result.failure(UnknownError("Partner ads not available")))
                        }

                        override fun onProgress(progress: Float) {
                        }
                    })
                .build()
        )
    }

    override fun getPartner(
        path: String,
        completion: (Result<PartnerApiDTO>) -> Unit,
    ) {
        trafficManager.enqueueRequest(
            APIRequest.Builder<PartnerApiDTO>()
                .setEndpoint(getPartnerEndpoint)
                .addParam("path", path)
                .setTag("PARTNER_GET_PARTNER")
                .setCacheEnabled(false)
                .setListener(
                    object : NetworkRequest.OnNetworkResponseListener<PartnerApiDTO> {
                        override fun onResponse(response: PartnerApiDTO?) {
                            if (response != null) {
                                completion(Result.success(response))
                            } else {
                                completion(Result.failure(Error("Could not get partner")))
                            }
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            // Kotlin string concatenation prints a null error as the text null, so
                            // a missing error yields "Could not get partner: null".
                            completion(Result.failure(Error("Could not get partner: " + error?.localizedMessage)))
                        }

                        override fun onProgress(progress: Float) {}
                    }
                ).build()
        )
    }

    override fun contactPartner(
        externalSource: String,
        message: PartnerMessageRootApiDTO,
        completion: (Result<Unit>) -> Unit,
    ) {
        // externalSource goes in the same path parameter that getPartner uses, and the message
        // object is set as the request model.
        trafficManager.enqueueRequest(
            APIRequest.Builder<EmptyResponseApiModel>()
                .setEndpoint(contactPartnerEndpoint)
                .addParam("path", externalSource)
                .setTag("PARTNER_CONTACT_PARTNER")
                .setCacheEnabled(false)
                .setModel(message)
                .setListener(
                    object :
                        NetworkRequest.OnNetworkResponseListener<EmptyResponseApiModel> {
                        // Any reply, including a null body, is success: the response model is
                        // ignored and Unit is returned.
                        override fun onResponse(response: EmptyResponseApiModel?) {
                            completion(Result.success(Unit))
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            // A null error is replaced with a VolleyError wrapping UnknownError,
                            // so the failure always carries a Throwable.
                            completion(Result.failure(error ?: VolleyError(UnknownError())))
                        }

                        override fun onProgress(progress: Float) {
                        }
                    })
                .build()
        )
    }
}
