/*
 * AdApiService turns each suspend call into one network request. The call suspends with
 * suspendCancellableCoroutine and builds a Request2 with a tag, endpoint, parameters, cache flag
 * and, for writes, a body model. It attaches a listener that holds the continuation and hands the
 * request to trafficManager.enqueueRequest. When the response arrives, the listener resumes the
 * caller through ContinuationUtils.resumeWithResultOrException with either a value or a throwable.
 * Each nested listener maps one response type to the caller's type, and reportAd and sendEmail
 * read error bodies with Jackson so that API errors become result values.
 */
package app.ads2

import account.data.FilterCallbacks
import app.cache2.ServiceLocator
import app.common.util.ContinuationUtils
import app.config.ApiEndpoint
import network2.JsonRequest
import app.network2.Request2
import app.network2.ResponseListener
import app.network2.ApiRequestError
import ads.model.ApiResult
import ads.model.ReportAdResult
import com.android.volley.VolleyError
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.advertisement.api.AdBrineDexApiDTO
import pt.soldatro.core.backend.services.advertisement.api.AdPrivateIdApiDTO
import pt.soldatro.core.backend.services.advertisement.api.ReportAdResponseApiDTO
import pt.soldatro.core.dtos.AdBrineDexDTO
import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.dtos.SendEmailRequestDTO
import pt.soldatro.core.models.ModelGenericApiError
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.EmptyResponseApiModel
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * trafficManager is resolved once, at construction, from ServiceLocator.getPrimaryRequestManager()
 * unless one is passed in, and every method enqueues on that same instance.
 */
class AdApiService(
    val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager()
) : AdApi {

    /**
     * Posts body with account_id as a parameter and no caching. The result is
     * ReportAdResult.Success on any response, ReportAdResult.Error when the error body parses as a
     * report response, and otherwise the VolleyError is handed on as the throwable.
     */
    override suspend fun reportAd(
        body: ReportAdRequestDTO,
        accountId: String
    ): ReportAdResult {

        // The caller stays suspended until the listener given to the builder resumes the
        // continuation; nothing else resumes it.
        return suspendCancellableCoroutine { continuation ->

            val request = Request2.Builder<ReportAdResponseApiDTO>()
                .setTag("ADVERTISEMENT_REPORT_AD")
                .setStrategy(reportAdOperation)
                .setCacheable(false)
                .addParam("account_id", accountId)
                .setModel(body)
                .setListener(
                    ReportAdListener(continuation)
                )
                .build()

            // The request is enqueued only after its listener already holds the continuation, so a
            // fast response still has something to resume.
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * A successful response resumes with the parsed PrivateAd as is, so a null body reaches the
     * caller as null rather than as an error.
     */
    override suspend fun getPrivateAd(accountId: String, adId: String): PrivateAd? {

        return suspendCancellableCoroutine { continuation ->

            val request = Request2.Builder<PrivateAd>()
                .setTag("ADVERTISEMENT_GET_PRIVATE_AD")
                .setStrategy(privateAdOperation)
                .addParam("account_id", accountId)
                .addParam("ad_id", adId)
                .setCacheable(true)
                .setListener(
                    PrivateAdListener(continuation)
                )
                .build()

            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * Unlike the other lookups, a successful response with a null body is turned into a
     * VolleyError by BrineDexListener instead of being returned as null.
     */
    override suspend fun simulateAdCredit(category: String): AdBrineDexDTO? {

        return suspendCancellableCoroutine { continuation ->

            val request = Request2.Builder<AdBrineDexApiDTO>()
                .setTag("ADVERTISEMENT_GET_AD_CREDIT_SIMULATOR")
                .setStrategy(brineDexOperation)
                .addParam("category", category)
                .setCacheable(true)
                .setListener(
                    BrineDexListener(continuation)
                )
                .build()

            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * Returns just the privateId field of AdPrivateIdApiDTO, so null here means either an empty
     * body or a missing field; the two cases are not told apart.
     */
    override suspend fun fetchAdField(
        accountId: String,
        publicId: String
    ): String? {

        return suspendCancellableCoroutine { continuation ->

            val request = Request2.Builder<AdPrivateIdApiDTO>()
                .setTag("ADVERTISEMENT_GET_AD_PRIVATE_ID")
                .setStrategy(adPrivateIdOperation)
                .addParam("account_id", accountId)
                .addParam("public_id", publicId)
                .setCacheable(true)
                .setListener(
                    PrivateIdListener(continuation)
                )
                .build()

            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * Public lookup keyed only by ad_id, with no account parameter; the parsed model is passed
     * through unchanged.
     */
    override suspend fun getAdDetails(adId: String): AdDetailsApiModel? {

        return suspendCancellableCoroutine { continuation ->

            val request = Request2.Builder<AdDetailsApiModel>()
                .setTag("ADVERTISEMENT_GET_PUBLIC_AD")
                .setStrategy(adOperation)
                .addParam("ad_id", adId)
                .setCacheable(true)
                .setListener(
                    AdDetailsListener(continuation)
                )
                .build()

            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * Uses ApiEndpoint.POST_AD_REPLY directly rather than a companion constant. Every error is
     * mapped by SendEmailListener to an ApiResult value, so this call resumes with a value on both
     * success and failure.
     */
    override suspend fun sendEmail(
        body: SendEmailRequestDTO,
        listId: String
    ): ApiResult {

        return suspendCancellableCoroutine { continuation ->

            val request = Request2.Builder<EmptyResponseApiModel>()
                .setTag("ADVERTISEMENT_SEND_EMAIL")
                .setStrategy(ApiEndpoint.POST_AD_REPLY)
                .addParam("list_id", listId)
                .setCacheable(true)
                .setModel(body)
                .setListener(
                    SendEmailListener(continuation)
                )
                .build()

            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * Endpoint constants shared by all instances; each method reads one of them, except sendEmail.
     */
    companion object {

        private val brineDexOperation =
            ApiEndpoint.CREDIT_SIMULATOR

        private val reportAdOperation =
            ApiEndpoint.ADVERTISEMENT_REPORT_AD

        private val adOperation =
            ApiEndpoint.GET_AD

        private val adPrivateIdOperation =
            ApiEndpoint.GET_AD_PRIVATE_ID

        private val privateAdOperation =
            ApiEndpoint.GET_PRIVATE_AD
    }

    /**
     * Both callbacks forward straight to ContinuationUtils; on success only the privateId field of
     * the body is kept.
     */
    class PrivateIdListener(
        private val continuation: CancellableContinuation<String?>
    ) : ResponseListener<AdPrivateIdApiDTO>() {

        override fun onResponse(response: AdPrivateIdApiDTO?) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = response?.privateId,
                throwable = null
            )
        }

        override fun onErrorResponse(volleyError: VolleyError) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = null,
                throwable = volleyError
            )
        }
    }

    class BrineDexListener(
        private val continuation: CancellableContinuation<AdBrineDexDTO?>
    ) : ResponseListener<AdBrineDexApiDTO>() {

        override fun onResponse(response: AdBrineDexApiDTO?) {

            when {

                // A null body counts as a failed simulation, so the caller gets an error with a
                // fixed message instead of a null result.
                response == null -> {

                    ContinuationUtils.resumeWithResultOrException(
                        continuation = continuation,
                        t = null,
                        throwable = VolleyError(
                            "Could not get credit simulation"
                        )
                    )
                }

                else -> {

                    ContinuationUtils.resumeWithResultOrException(
                        continuation = continuation,
                        t = response,
                        throwable = null
                    )
                }
            }
        }

        /**
         * The error is forwarded exactly as received, including when Volley passes null.
         */
        override fun onErrorResponse(error: VolleyError?) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = null,
                throwable = error
            )
        }
    }

    /**
     * Forwards the parsed PrivateAd or the VolleyError with no mapping.
     */
    class PrivateAdListener(
        private val continuation: CancellableContinuation<PrivateAd?>
    ) : ResponseListener<PrivateAd>() {

        override fun onResponse(response: PrivateAd?) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = response,
                throwable = null
            )
        }

        override fun onErrorResponse(volleyError: VolleyError) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = null,
                throwable = volleyError
            )
        }
    }

    /**
     * Same pass-through pattern as PrivateAdListener, for the public ad details model.
     */
    class AdDetailsListener(
        private val continuation: CancellableContinuation<AdDetailsApiModel?>
    ) : ResponseListener<AdDetailsApiModel>() {

        override fun onResponse(response: AdDetailsApiModel?) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = response,
                throwable = null
            )
        }

        override fun onErrorResponse(volleyError: VolleyError) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = null,
                throwable = volleyError
            )
        }
    }

    /**
     * Implements JsonRequest.ApiListener instead of ResponseListener, which is why it also has to
     * supply onProgress.
     */
    class ReportAdListener(
        private val continuation: CancellableContinuation<ReportAdResult>
    ) : JsonRequest.ApiListener<ReportAdResponseApiDTO> {

        /**
         * The response body is never read: any success, even with a null body, becomes
         * ReportAdResult.Success.
         */
        override fun onResponse(response: ReportAdResponseApiDTO?) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = ReportAdResult.Success,
                throwable = null
            )
        }

        override fun onErrorResponse(error: VolleyError?) {

            try {

                val mapper = ObjectMapper()

                // Only ApiRequestError carries a detail body; any other error type leaves this
                // null.
                val errorResponseBody =
                    (error as? ApiRequestError)?.detail

                // Malformed JSON, or JSON that does not fit ReportAdResponseApiDTO, makes
                // readValue throw, and control then goes to the catch below.
                val responseDto =
                    mapper.readValue(
                        errorResponseBody,
                        ReportAdResponseApiDTO::class.java
                    )

                // A parsed body means the server answered with a report response, so the failure
                // is given back as ReportAdResult.Error instead of an exception. A body of the
                // JSON literal null parses to null and takes the else branch.
                if (responseDto != null) {

                    ContinuationUtils.resumeWithResultOrException(
                        continuation = continuation,
                        t = ReportAdResult.Error,
                        throwable = null
                    )

                } else {

                    ContinuationUtils.resumeWithResultOrException(
                        continuation = continuation,
                        t = null,
                        throwable = error
                    )
                }

            } catch (ignored: Exception) {

                // If the body cannot be read, the original VolleyError is handed on unchanged as
                // the throwable.
                ContinuationUtils.resumeWithResultOrException(
                    continuation = continuation,
                    t = null,
                    throwable = error
                )
            }
        }

        /**
         * Upload progress is not reported for this request.
         */
        override fun onProgress(progress: Float) {}
    }

    class SendEmailListener(
        private val continuation: CancellableContinuation<ApiResult>
    ) : ResponseListener<EmptyResponseApiModel>() {

        /**
         * Any successful response becomes ApiResult.Success, and the empty response model is
         * ignored.
         */
        override fun onResponse(response: EmptyResponseApiModel?) {

            ContinuationUtils.resumeWithResultOrException(
                continuation = continuation,
                t = ApiResult.Success,
                throwable = null
            )
        }

        /**
         * Every branch resumes with an ApiResult value and passes no throwable, so errors reach
         * the caller as results.
         */
        override fun onErrorResponse(volleyError: VolleyError) {

            when (volleyError) {

                is ApiRequestError -> {

                    // An unreadable body becomes null here rather than throwing, which sends it
                    // down the NetworkFailure path below.
                    val errorResponse = try {
                        ObjectMapper()
                            .readValue(
                                volleyError.detail,
                                ModelGenericApiError::class.java
                            )
                    } catch (ignored: Exception) {
                        null
                    }

                    // Collects the field of each error cause. For example, causes for "email" and
                    // "name" resume with FieldValidationFailure(["email", "name"]). An empty
                    // causes list is cut off by takeIf, as if it were missing. Note that fields
                    // ends up holding Unit, not the list: it only records whether the continuation
                    // was resumed.
                    val fields = errorResponse?.error
                        ?.causes
                        ?.map { it.field }
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            ContinuationUtils.resumeWithResultOrException(
                                continuation = continuation,
                                t = ApiResult.FieldValidationFailure(
                                    fields = it,
                                    volleyError = volleyError
                                ),
                                throwable = null
                            )
                            // An explicit Unit makes fields non-null exactly when this block
                            // resumed the continuation, so the check below does not resume a
                            // second time.
                            Unit
                        }

                    // Reached when the error body listed no causes or could not be read. The failure is then
                    // reported as a plain network failure.
                    if (fields == null) {
                        ContinuationUtils.resumeWithResultOrException(
                            continuation = continuation,
                            t = ApiResult.NetworkFailure(
                                volleyError = volleyError
                            ),
                            throwable = null
                        )
                    }
                }

                // Errors without an API body still have to resume the caller
                else -> {

                    ContinuationUtils.resumeWithResultOrException(
                        continuation = continuation,
                        t = ApiResult.NetworkFailure(
                            volleyError = volleyError
                        ),
                        throwable = null
                    )
                }
            }
        }
    }
}
