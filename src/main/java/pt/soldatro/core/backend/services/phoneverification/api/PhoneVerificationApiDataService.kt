/*
 * Bridges the callback-based TrafficManager into a suspend function for phone verification: the
 * coroutine suspends while one request is enqueued and resumes from the listener.
 */
package pt.soldatro.core.backend.services.phoneverification.api

import com.android.volley.VolleyError

import kotlinx.coroutines.suspendCancellableCoroutine

import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.EmptyResponseApiModel

class PhoneVerificationApiDataService(
    private val trafficManager: TrafficManager,
) : PhoneVerificationDataService {

    companion object {
        private val verifyAccountPhoneEndpoint = ApiEndpoint.VERIFY_ACCOUNT_PHONE
    }

    /**
     * The account id goes as a request parameter and the code goes inside a
     * VerifyPhoneRequestApiDTO body; unlike the partner calls, this request turns the cache flag
     * on.
     */
    override suspend fun verifyPhone(
        accountId: String,
        code: String,
    ): EmptyResponseApiModel? =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<EmptyResponseApiModel>()
                    .setEndpoint(verifyAccountPhoneEndpoint)
                    .setTag("VERIFY_ACCOUNT_PHONE")
                    .setCacheEnabled(true)
                    .addParam("account_id", accountId)
                    .setModel(VerifyPhoneRequestApiDTO(code))
                    .setListener(
                        object :
                            NetworkRequest.OnNetworkResponseListener<EmptyResponseApiModel> {
                            override fun onResponse(response: EmptyResponseApiModel?) {
                                // Success resumes with the response and no error; how a null body
                                // is resolved is left to resumeWithResult.
                                continuation.resumeWithResult(response, null)
                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                // Failure passes the VolleyError, possibly null, for
                                // resumeWithResult to turn into the coroutine's outcome.
                                continuation.resumeWithResult(null, error)
                            }

                            // Progress reports are ignored.
                            override fun onProgress(progress: Float) {
                            }
                        }
                    )
                    .build()
            )
        }
}
