/*
 * Fetches an ad's phone numbers as a suspend call. getAdPhoneNumber builds a cacheable request for
 * the ad id, adds a user header when there is a user, and enqueues it on the injected request
 * manager. It then suspends until AdPhoneNumberCallback resumes the coroutine from the network
 * listener with either the DTO or an error.
 */
package app.adphone

import account.data.FilterCallbacks
import app.cache2.ServiceLocator
import app.common.util.ContinuationUtils
import app.config.ApiEndpoint
import app.network2.Request2
import app.network2.ResponseListener
import pt.soldatro.core.backend.services.user.UserDataService
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.user.api.AdPhoneNumbersApiDTO

class AdPhoneNumberFetcher(private val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager()) : UserDataService {

    /**
     * Turns the listener callbacks into a single resumption of the coroutine started in
     * getAdPhoneNumber.
     */
    private class AdPhoneNumberCallback(private val continuation: CancellableContinuation<AdPhoneNumbersApiDTO>) :
        ResponseListener< AdPhoneNumbersApiDTO?>() {

        /**
         * A successful callback with a null body is handed on as a VolleyError rather than as a
         * result, which is what lets getAdPhoneNumber declare a non-null return type.
         */
        override fun onResponse(response: AdPhoneNumbersApiDTO?) {
            if (response == null) {
                ContinuationUtils.resumeWithResultOrException(
                    continuation,
                    null,
                    VolleyError("Could not get ad phone number")
                )
            } else {
                ContinuationUtils.resumeWithResultOrException(continuation, response, null)
            }
        }

        override fun onErrorResponse(volleyError: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, volleyError)
        }
    }

    /**
     * The request is built and enqueued inside the suspend block, so the listener already holds
     * the continuation before any response can arrive.
     */
    override suspend fun getAdPhoneNumber(adCleanId: String?, userId: String?): AdPhoneNumbersApiDTO {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<AdPhoneNumbersApiDTO?>()
                .setTag(TAG)
                .setStrategy(requestType)
                .addParam("ad_id", adCleanId)
                .setCacheable(true)
                .setListener(AdPhoneNumberCallback(continuation))

            // The user_id header is sent only for a known user, and anonymous calls carry no
            // header.
            if (userId != null) {
                request.addHeader("user_id", userId)
            }
            trafficManager.enqueueRequest(request.build())
        }
    }

    companion object {
        /**
         * Tag that identifies this request in the request manager.
         */
        private const val TAG = "GET_AD_PHONE_NUMBER"
        private val requestType = ApiEndpoint.GET_AD_PHONE_NUMBER
    }
}
