/*
 * Wraps the callback-based phone-number request in a coroutine. getAdPhoneNumber builds the
 * request, suspends until the request's listener fires, then resumes through resumeWithResult with
 * either the DTO or an error.
 */
package pt.soldatro.core.backend.services.user.api

import com.android.volley.VolleyError

import kotlinx.coroutines.suspendCancellableCoroutine

import pt.soldatro.core.backend.services.user.UserDataService
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener
import pt.soldatro.legacy.config.ApiEndpoint

/**
 * The default TrafficManager comes from ServiceLocator when the object is constructed; a different
 * manager can be passed in instead.
 */
class UserApiDataService(
    private val trafficManager: TrafficManager = ServiceLocator.getTrafficManager()
) : UserDataService {
    override suspend fun getAdPhoneNumber(
        adCleanId: String?,
        userId: String?
    ): AdPhoneNumbersApiDTO? {
        return suspendCancellableCoroutine { continuation ->
            val builder = APIRequest.Builder<AdPhoneNumbersApiDTO>()
                .setTag(GET_AD_PHONE_NUMBER)
                .setEndpoint(adPhoneNumberEndpoint)
                .addParam(AD_ID, adCleanId)
                .setCacheEnabled(true)
                .setListener(object : OnNetworkResponseListener<AdPhoneNumbersApiDTO?> {
                    // A response with no body is treated as a failure: the call resumes with a
                    // VolleyError instead of null data.
                    override fun onResponse(adPhoneNumbersApiDTO: AdPhoneNumbersApiDTO?) {
                        if (adPhoneNumbersApiDTO == null) {
                            continuation.resumeWithResult(
                                null, VolleyError("Could not get ad phone number")

                            )
                        } else {
                            continuation.resumeWithResult(adPhoneNumbersApiDTO, null)
                        }
                    }

                    // The Volley error, which may be null, is passed on unchanged.
                    override fun onErrorResponse(volleyError: VolleyError?) {
                        continuation.resumeWithResult(null, volleyError)
                    }
                })

            // The user_id header is sent only when userId is given. It must be added before
            // build(), which happens on the next line.
            if (userId != null) {
                builder.addHeader("user_id", userId)
            }
            trafficManager.enqueueRequest(builder.build())
        }
    }

    companion object {
        private const val GET_AD_PHONE_NUMBER = "GET_AD_PHONE_NUMBER"
        private const val AD_ID = "ad_id"
        private val adPhoneNumberEndpoint = ApiEndpoint.GET_AD_PHONE_NUMBER
    }
}
