/*
 * Wraps the callback-based TrafficManager request queue in suspend functions. Each method builds
 * an APIRequest with a tag, an endpoint, query params and, for writes, a body model. It enqueues
 * that request and suspends in suspendCancellableCoroutine until the listener resumes the
 * continuation through resumeWithResult. On success the listener passes the response or a fixed
 * result with a null error; on failure it passes null and the VolleyError. The report and
 * sendEmail methods parse an ApiErrorResponse detail with Jackson to turn server errors into
 * result values. The only shared state is the injected trafficManager and the companion's endpoint
 * constants.
 */
package pt.soldatro.core.backend.services.advertisement

import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.advertisement.api.AdBrineDexApiDTO
import pt.soldatro.core.backend.services.advertisement.api.AdPrivateIdApiDTO
import pt.soldatro.core.backend.services.advertisement.api.ReportAdResponseApiDTO
import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.dtos.SendEmailRequestDTO
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.ModelGenericApiError
import pt.soldatro.core.models.ModelSendEmailResponse
import pt.soldatro.core.models.ResponseState
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.backend.network.ApiErrorResponse
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.EmptyResponseApiModel
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * Concrete implementation of the [AdvertisementService] interface using Volley.
 */
class AdvertisementApiService(
        val trafficManager: TrafficManager = ServiceLocator.getTrafficManager()
): AdvertisementService {

    /**
     * Endpoint constants shared by every instance. brineDexEndpoint is the credit simulator
     * endpoint that getCreditSimulation uses. sendEmail names ApiEndpoint.POST_AD_REPLY inline
     * instead of going through this block.
     */
    companion object {
        private val brineDexEndpoint = ApiEndpoint.CREDIT_SIMULATOR
        private val reportAdEndpoint = ApiEndpoint.ADVERTISEMENT_REPORT_AD
        private val getAdEndpoint = ApiEndpoint.GET_AD
        private val getAdPrivateIdEndpoint = ApiEndpoint.GET_AD_PRIVATE_ID
        private val getPrivateAdEndpoint = ApiEndpoint.GET_PRIVATE_AD
    }

    /**
     * Sends account_id and ad_id with caching enabled and suspends until the listener fires.
     */
    override suspend fun getPrivateAd(accountId: String, id: String): PrivateAd {
        return suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(APIRequest.Builder<PrivateAd>()
                .setTag("ADVERTISEMENT_GET_PRIVATE_AD")
                .setEndpoint(getPrivateAdEndpoint)
                .addParam("account_id", accountId)
                .addParam("ad_id", id)
                .setCacheEnabled(true)
                .setListener(object: OnNetworkResponseListener<PrivateAd> {
                    override fun onResponse(response: PrivateAd?) {
                        // The body is forwarded as is, so a null response reaches resumeWithResult
                        // unchanged, with no error attached.
                        continuation.resumeWithResult(response, null)
                    }

                    override fun onErrorResponse(volleyError: VolleyError) {
                        continuation.resumeWithResult(null, volleyError)
                    }
                })
                .build())
        }
    }

    /**
     * Asks for the credit simulation of one category, with caching enabled.
     */
    override suspend fun getCreditSimulation(category: String): AdBrineDexApiDTO {
        return suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(APIRequest.Builder<AdBrineDexApiDTO>()
                .setTag("ADVERTISEMENT_GET_AD_CREDIT_SIMULATOR")
                .setEndpoint(brineDexEndpoint)
                .addParam("category", category)
                .setCacheEnabled(true)
                .setListener(object: OnNetworkResponseListener<AdBrineDexApiDTO> {
                    override fun onResponse(response: AdBrineDexApiDTO?) {
                        // Unlike the other getters, a null body is turned into a VolleyError, so
                        // the caller sees a failure rather than a null result.
                        if (response == null) {
                            continuation.resumeWithResult(null, VolleyError("Could not get credit simulation"))
                        } else {
                            continuation.resumeWithResult(response, null)
                        }
                    }

                    // This override takes a nullable VolleyError and passes it on as received.
                    override fun onErrorResponse(volleyError: VolleyError?) {
                        continuation.resumeWithResult(null, volleyError)
                    }
                }).build())
        }
    }

    /**
     * Resolves a public ad id to its private id for one account.
     */
    override suspend fun getAdPrivateId(accountId: String, publicId: String): String? {
        return suspendCancellableCoroutine { continuation ->
            trafficManager
                .enqueueRequest(APIRequest.Builder<AdPrivateIdApiDTO>()
                .setTag("ADVERTISEMENT_GET_AD_PRIVATE_ID")
                .setEndpoint(getAdPrivateIdEndpoint)
                .addParam("account_id", accountId)
                .addParam("public_id", publicId)
                .setCacheEnabled(true)
                .setListener(object: OnNetworkResponseListener<AdPrivateIdApiDTO> {
                    override fun onResponse(response: AdPrivateIdApiDTO?) {
                        // Only the privateId field is returned, so a null response and a response
                        // with a null privateId both resume with null.
                        continuation.resumeWithResult(response?.privateId, null)
                    }

                    override fun onErrorResponse(volleyError: VolleyError) {
                        continuation.resumeWithResult(null, volleyError)
                    }
                }).build())
        }
    }

    /**
     * The public id is sent under the ad_id param on the GET_AD endpoint.
     */
    override suspend fun getPublicAd(publicId: String): AdDetailsApiModel {
        return suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<AdDetailsApiModel>()
                    .setTag("ADVERTISEMENT_GET_PUBLIC_AD")
                    .setEndpoint(getAdEndpoint)
                    .addParam("ad_id", publicId)
                    .setCacheEnabled(true)
                    .setListener(object: OnNetworkResponseListener<AdDetailsApiModel>{
                        override fun onResponse(response: AdDetailsApiModel?) {
                            continuation.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(volleyError: VolleyError) {
                            continuation.resumeWithResult(null, volleyError)
                        }
                    }).build())
        }
    }


    /**
     * Caching is off, and the info DTO is sent as the request body via setModel along with the
     * account_id param.
     */
    override suspend fun report(
        info: ReportAdRequestDTO,
        accountId: String
    ): ResponseState {
        return suspendCancellableCoroutine { continuation: CancellableContinuation<ResponseState> ->
            trafficManager.enqueueRequest(APIRequest.Builder<ReportAdResponseApiDTO>()
                .setTag("ADVERTISEMENT_REPORT_AD")
                .setEndpoint(reportAdEndpoint)
                .setCacheEnabled(false)
                .addParam("account_id", accountId)
                .setModel(info)
                .setListener(object : NetworkRequest.OnNetworkResponseListener<ReportAdResponseApiDTO>{
                    override fun onResponse(response: ReportAdResponseApiDTO?) {
                        // Any response, including a null body, counts as ResponseState.Success,
                        // because the body is never read.
                        continuation.resumeWithResult(ResponseState.Success, null)
                    }

                    // If the error is an ApiErrorResponse whose detail parses as
                    // ReportAdResponseApiDTO, the server is taken to have refused the report, and
                    // the call resumes with the value ResponseState.Error. Any other case resumes
                    // with the original VolleyError. A non-API error leaves data null, and that
                    // reaches the same fallback either through the null check or through the
                    // catch.
                    override fun onErrorResponse(error: VolleyError?) {
                        try {
                            val mapper: ObjectMapper = ObjectMapper()
                            val data: String? =
                                (error as? ApiErrorResponse)?.getDetail()
                            val resp: ReportAdResponseApiDTO? =
                                mapper.readValue(
                                    data,
                                    ReportAdResponseApiDTO::class.java
                                )

                            if (resp != null) {
                                continuation.resumeWithResult(ResponseState.Error, null)
                            } else {
                                continuation.resumeWithResult(null, error)
                            }
                        } catch (e: Exception) {
                            continuation.resumeWithResult(null, error)
                        }
                    }

                    // Progress callbacks leave the continuation untouched.
                    override fun onProgress(progress: Float) {

                    }

                }).build()
            )
        }

    }

    /**
     * The ad id is sent under the list_id param, and the model is sent as the body. Every callback
     * path resumes with a ModelSendEmailResponse value and a null error, so failures reach the
     * caller as Generic or InvalidField results instead of as errors.
     */
    override suspend fun sendEmail(model: SendEmailRequestDTO, adId: String): ModelSendEmailResponse {
        return suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(APIRequest.Builder<EmptyResponseApiModel>()
                .setTag("ADVERTISEMENT_SEND_EMAIL")
                .setEndpoint(ApiEndpoint.POST_AD_REPLY)
                .addParam("list_id", adId)
                .setCacheEnabled(true)
                .setModel(model)
                .setListener(object: OnNetworkResponseListener<EmptyResponseApiModel> {
                    override fun onResponse(response: EmptyResponseApiModel?) {
                        continuation.resumeWithResult(ModelSendEmailResponse.Success, null)
                    }

                    override fun onErrorResponse(volleyError: VolleyError) {
                        // Errors without an API body would otherwise leave the caller suspended
                        if (volleyError !is ApiErrorResponse) {
                            // A non-API error such as a timeout carries no detail body to parse,
                            // so it becomes Generic directly.
                            continuation.resumeWithResult(ModelSendEmailResponse.Generic(volleyError), null)
                            return
                        }
                        // The is-check above smart-casts volleyError to ApiErrorResponse, which
                        // makes getDetail callable here.
                        volleyError.let {
                            val mapper = ObjectMapper()
                            // The field names are taken from error.causes. For example, causes for
                            // "email" and "name" give InvalidField(["email", "name"]). If the
                            // detail is missing or does not parse, the error is reported as Generic.
                            val responseList = try {
                                mapper.readValue(it.getDetail(), ModelGenericApiError::class.java).error.causes
                            } catch (e: Exception) {
                                continuation.resumeWithResult(ModelSendEmailResponse.Generic(volleyError), null)
                                // The return is needed after resuming so the code below does not
                                // read an unset responseList or resume a second time.
                                return
                            }
                            val responseFields = responseList.map { item -> item.field }
                            // An empty causes list names no field to point at, so the error falls
                            // back to Generic.
                            if (responseFields.isNotEmpty()) {
                                continuation.resumeWithResult(ModelSendEmailResponse.InvalidField(responseFields, volleyError), null)
                            } else {
                                continuation.resumeWithResult(ModelSendEmailResponse.Generic(volleyError), null)
                            }
                        }
                    }
                }).build())
        }
    }
}
