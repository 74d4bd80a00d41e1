/*
 * Turns a callback-based request queue into a suspend call for phone verification. `verifyPhone`
 * builds a request for the verify-phone endpoint, with `account_id` as a parameter and the phone
 * in the body model. It enqueues the request and suspends until the listener resumes the
 * continuation with either the parsed response or the Volley error.
 */
package app.verification.data

import pt.soldatro.core.backend.services.phoneverification.PhoneVerificationDataService
import app.config.ApiEndpoint
import app.network2.Request2
import account.data.FilterCallbacks
import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import network2.JsonRequest
import app.common.util.ContinuationUtils
import pt.soldatro.core.backend.services.phoneverification.api.VerifyPhoneRequestApiDTO
import pt.soldatro.legacy.models.EmptyResponseApiModel

class PhoneVerificationRepository(private val trafficManager: FilterCallbacks) :
    PhoneVerificationDataService {

    companion object {
        private val VERIFY_ACCOUNT_PHONE = ApiEndpoint.VERIFY_ACCOUNT_PHONE
    }

    override suspend fun verifyPhone(accountId: String, phone: String) =
        suspendCancellableCoroutine<EmptyResponseApiModel> { cont ->
            trafficManager.enqueueRequest(
                Request2.Builder<EmptyResponseApiModel>()
                    .setStrategy(VERIFY_ACCOUNT_PHONE)
                    .setTag("VERIFY_ACCOUNT_PHONE")
                    .setCacheable(true)
                    .addParam("account_id", accountId)
                    .setModel(VerifyPhoneRequestApiDTO(phone))
                    .setListener(object : JsonRequest.ApiListener<EmptyResponseApiModel> {
                        // Success resumes with the model and a null error.
                        override fun onResponse(model: EmptyResponseApiModel) =
                            ContinuationUtils.resumeWithResultOrException(cont, model, null)

                        // Failure resumes with a null model and the Volley error.
                        override fun onErrorResponse(error: VolleyError) =
                            ContinuationUtils.resumeWithResultOrException(cont, null, error)

                        // Progress updates are ignored.
                        override fun onProgress(progress: Float) {}
                    })
                    .build()
            )
        }
}
