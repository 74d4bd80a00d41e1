/*
 * Serves authentication calls in two ways. Each suspend method builds a Request2 for an
 * ApiEndpoint, enqueues it on the FilterCallbacks traffic manager and suspends until a nested
 * callback hands ContinuationUtils either the parsed model or the VolleyError. fetchToken instead
 * runs a blocking OkHttp call on a request built by the ResourceLoader. Every suspend call creates
 * its own callback holding its own continuation, so a response resumes only the coroutine that
 * sent the request.
 */
package app.auth2

import account.data.FilterCallbacks
import app.analytics.AdSubmitResultBuilder
import app.cache2.ServiceLocator
import app.common.util.ContinuationUtils
import app.config.ApiEndpoint
import network2.JsonRequest
import app.network2.Request2
import app.network2.ResponseListener
import analytics.events.AnalyticsEvent
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.auth.api.ResendActivationEmailResponseApiDTO
import pt.soldatro.core.backend.services.auth.api.SignUpResponseApiDTO
import pt.soldatro.core.models.AuthNewTokenModel
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.legacy.models.EmptyResponseApiModel
import pt.soldatro.legacy.models.SignInApiModel
import pt.soldatro.legacy.models.requests.AccountsRequest
import pt.soldatro.legacy.models.requests.RequestAccount
import pt.soldatro.legacy.utils.JsonMapper
import okhttp3.OkHttpClient
import java.io.IOException

/**
 * Only fetchToken uses the route provider and the OkHttp client; the four suspend methods go
 * through the traffic manager.
 */
class AuthRemoteDataSource(
    private val routeProvider: ResourceLoader,
    private val trafficManager: FilterCallbacks,
    private val okHttpClient: OkHttpClient,
) : AuthApi {
    companion object {
        private val oneTimePasswordEndpoint = ApiEndpoint.ONE_TIME_PASSWORD
    }

    /**
     * Suspends until ResetPasswordCallback passes ContinuationUtils either the empty response
     * model or the VolleyError.
     */
    override suspend fun activateAccount(email: String): EmptyResponseApiModel {
        return suspendCancellableCoroutine { cont ->
            val request = AccountsRequest().apply {
                account = RequestAccount().apply {
                    this.email = email
                }
            }
            // The request is enqueued inside the suspend block, so its listener already holds the
            // continuation before any response can arrive.
            trafficManager.enqueueRequest(
                Request2.Builder<EmptyResponseApiModel>()
                    .setStrategy(oneTimePasswordEndpoint)
                    .setTag("ONE_TIME_PASSWORD")
                    .setCacheable(true)
                    .setModel(request)
                    .setListener(ResetPasswordCallback(cont))
                    .build(),
            )
        }
    }

    /**
     * Blocks the calling thread for the whole round trip, and an IOException from execute reaches
     * the caller. Returns null when the response has no body or the parsed model has no
     * currentToken.
     */
    @Throws(IOException::class)
    override fun fetchToken(authorization: String): String? {
        // The whole request, including its Authorization header, comes from the ResourceLoader.
        val response = okHttpClient.newCall(
            routeProvider.load(authorization),
        ).execute()

        // The body is parsed synchronously into AuthNewTokenModel straight from its byte stream,
        // without first being read into a string.
        @Suppress("BlockingMethodInNonBlockingContext")
        val newTokenModel =
            response.body?.let { responseBody ->
                responseBody.byteStream()?.let { byteStream ->
                    JsonMapper
                        .getInstance()
                        .readValue(
                            byteStream,
                            AuthNewTokenModel::class.java,
                        )
                }
            }

        return newTokenModel?.currentToken
    }

    /**
     * Sends the BasicAuth authorization value as a header with no body model; SignInCallback
     * resumes the coroutine.
     */
    override suspend fun signIn(auth: BasicAuth): SignInApiModel {
        return suspendCancellableCoroutine { cont ->
            trafficManager.enqueueRequest(
                Request2.Builder<SignInApiModel>()
                    .addHeader("Authorization", auth.authorization)
                    .setStrategy(ApiEndpoint.SIGN_IN_V2)
                    .setTag("SIGN_IN_ID")
                    .setCacheable(true)
                    .setListener(SignInCallback(cont))
                    .build(),
            )
        }
    }

    /**
     * Same shape as signIn, but against SIGN_UP, and resumed by SignUpCallback with a
     * SignUpResponseApiDTO.
     */
    override suspend fun signUp(auth: BasicAuth): SignUpResponseApiDTO {
        return suspendCancellableCoroutine { cont ->
            trafficManager.enqueueRequest(
                Request2.Builder<SignUpResponseApiDTO>()
                    .addHeader("Authorization", auth.authorization)
                    .setStrategy(ApiEndpoint.SIGN_UP)
                    .setTag("SIGN_UP_ID")
                    .setCacheable(true)
                    .setListener(SignUpCallback(cont))
                    .build(),
            )
        }
    }

    /**
     * Like activateAccount, it sends a request carrying only the email, but to
     * RESEND_ACTIVATION_EMAIL and with no analytics event on success.
     */
    override suspend fun resendActivationEmail(email: String): ResendActivationEmailResponseApiDTO {
        return suspendCancellableCoroutine { cont ->
            val request = AccountsRequest().apply {
                account = RequestAccount().apply {
                    this.email = email
                }
            }

            trafficManager.enqueueRequest(
                Request2.Builder<ResendActivationEmailResponseApiDTO>()
                    .setStrategy(ApiEndpoint.RESEND_ACTIVATION_EMAIL)
                    .setTag("RESEND_ACTIVATION_EMAIL_ID")
                    .setCacheable(true)
                    .setModel(request)
                    .setListener(ResendActivationCallback(cont))
                    .build(),
            )
        }
    }

    /**
     * Each of these callbacks passes exactly one of model or error to ContinuationUtils and leaves
     * the other null.
     */
    class SignInCallback(private val cont: CancellableContinuation<SignInApiModel>) : ResponseListener<SignInApiModel>() {
        override fun onResponse(model: SignInApiModel) {
            ContinuationUtils.resumeWithResultOrException(cont, model, null)
        }

        override fun onErrorResponse(error: VolleyError) {
            ContinuationUtils.resumeWithResultOrException(cont, null, error)
        }
    }

    class SignUpCallback(private val cont: CancellableContinuation<SignUpResponseApiDTO>) : ResponseListener<SignUpResponseApiDTO>() {
        override fun onResponse(response: SignUpResponseApiDTO) {
            ContinuationUtils.resumeWithResultOrException(cont, response, null)
        }

        override fun onErrorResponse(error: VolleyError) {
            ContinuationUtils.resumeWithResultOrException(cont, null, error)
        }
    }

    class ResendActivationCallback(
        private val cont: CancellableContinuation<ResendActivationEmailResponseApiDTO>,
    ) : ResponseListener<ResendActivationEmailResponseApiDTO>() {
        override fun onResponse(response: ResendActivationEmailResponseApiDTO) {
            ContinuationUtils.resumeWithResultOrException(cont, response, null)
        }

        override fun onErrorResponse(error: VolleyError) {
            ContinuationUtils.resumeWithResultOrException(cont, null, error)
        }
    }

    /**
     * Implements JsonRequest.ApiListener rather than extending ResponseListener, which is why it
     * must also supply onProgress.
     */
    class ResetPasswordCallback(
        private val cont: CancellableContinuation<EmptyResponseApiModel>,
    ) : JsonRequest.ApiListener<EmptyResponseApiModel> {
        override fun onResponse(response: EmptyResponseApiModel) {
            // The event is posted before resuming, so it goes out whatever state the waiting
            // continuation is in.
            ServiceLocator.getMessageBus().post(
                AdSubmitResultBuilder()
                    .setEvent(AnalyticsEvent.PAGE_RESET_PASSWORD_SENT_SUCCESS)
                    .build(),
            )
            ContinuationUtils.resumeWithResultOrException(cont, response, null)
        }

        override fun onErrorResponse(error: VolleyError) {
            ContinuationUtils.resumeWithResultOrException(cont, null, error)
        }

        /**
         * Progress updates are ignored; the continuation resumes only on a response or an error.
         */
        override fun onProgress(progress: Float) {
            // no-op
        }
    }
}
