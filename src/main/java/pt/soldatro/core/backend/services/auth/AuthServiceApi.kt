/*
 * Implements AuthService by turning each suspend call into a request queued on TrafficManager and
 * resuming the coroutine from that request's listener, while the token refresh runs synchronously
 * through OkHttp. Each suspend method builds an APIRequest with an endpoint and a tag, plus either
 * an Authorization header from BasicAuth or an AccountsRequest body carrying an e-mail. Its
 * listener then hands either the response or the VolleyError to resumeWithResult. Only a
 * successful password reset also posts an event on the message bus before resuming.
 */
package pt.soldatro.core.backend.services.auth

import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import pt.soldatro.core.backend.services.auth.api.ResendActivationEmailResponseApiDTO
import pt.soldatro.core.backend.services.auth.api.SignUpResponseApiDTO
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.core.models.AuthNewTokenModel
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.legacy.models.EmptyResponseApiModel
import pt.soldatro.legacy.models.SignInApiModel
import pt.soldatro.legacy.models.requests.AccountsRequest
import pt.soldatro.legacy.models.requests.RequestAccount
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.utils.JsonMapper

/**
 * routeProvider and okHttpClient are used only by refreshToken, and trafficManager carries the
 * other four calls.
 */
class AuthServiceApi(
    private val routeProvider: AuthRouteProvider,
    private val trafficManager: TrafficManager,
    private val okHttpClient: OkHttpClient,
) : AuthService {

    /**
     * The endpoint kept here is used only by forgotPasswordRoute.
     */
    companion object {
        private val oneTimePasswordEndpoint = ApiEndpoint.ONE_TIME_PASSWORD
    }

    /**
     * Sends the e-mail inside an AccountsRequest body with no Authorization header, and the
     * coroutine stays suspended until one of the listener callbacks fires.
     */
    override suspend fun resendActivationEmail(email: String): ResendActivationEmailResponseApiDTO =
        suspendCancellableCoroutine { continuation ->
            val model = AccountsRequest()
            model.account = RequestAccount().apply {
                this.email = email
            }

            trafficManager.enqueueRequest(
                APIRequest.Builder<ResendActivationEmailResponseApiDTO>()
                    .setEndpoint(ApiEndpoint.RESEND_ACTIVATION_EMAIL)
                    .setTag("RESEND_ACTIVATION_EMAIL_ID")
                    .setCacheEnabled(true)
                    .setModel(model)
                    .setListener(object : OnNetworkResponseListener<ResendActivationEmailResponseApiDTO> {
                        override fun onResponse(response: ResendActivationEmailResponseApiDTO) {
                            // Each callback passes exactly one non-null argument: the response
                            // here, and the error in onErrorResponse.
                            continuation.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            continuation.resumeWithResult(null, error)
                        }
                    })
                    .build()
            )
        }

    /**
     * Sends no body, so the credentials travel only in the Authorization header taken from
     * BasicAuth.
     */
    override suspend fun signUp(data: BasicAuth): SignUpResponseApiDTO =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<SignUpResponseApiDTO>()
                    .addHeader("Authorization", data.authorization)
                    .setEndpoint(ApiEndpoint.SIGN_UP)
                    .setTag("SIGN_UP_ID")
                    .setCacheEnabled(true)
                    .setListener(object : OnNetworkResponseListener<SignUpResponseApiDTO> {
                        override fun onResponse(response: SignUpResponseApiDTO) {
                            continuation.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            continuation.resumeWithResult(null, error)
                        }
                    })
                    .build()
            )
        }

    /**
     * Builds the same AccountsRequest shape as resendActivationEmail but targets the
     * one-time-password endpoint from the companion.
     */
    override suspend fun forgotPasswordRoute(email: String): EmptyResponseApiModel =
        suspendCancellableCoroutine { cont ->
            val model = AccountsRequest()
            model.account = RequestAccount().apply {
                this.email = email
            }

            trafficManager.enqueueRequest(
                APIRequest.Builder<EmptyResponseApiModel>()
                    .setEndpoint(oneTimePasswordEndpoint)
                    .setTag("ONE_TIME_PASSWORD")
                    .setCacheEnabled(true)
                    .setModel(model)
                    .setListener(object : NetworkRequest.OnNetworkResponseListener<EmptyResponseApiModel> {

                        override fun onResponse(response: EmptyResponseApiModel) {
                            // The event is posted only on success and before the coroutine
                            // resumes, while an error resumes without any event.
                            ServiceLocator.getMessageBus().post(
                                EventBuilder().setEventType(EventType.PAGE_RESET_PASSWORD_SENT_SUCCESS).build()
                            )
                            cont.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError) {
                            cont.resumeWithResult(null, error)
                        }

                        // Progress updates are ignored, and the coroutine reacts only to the final
                        // response or error.
                        override fun onProgress(progress: Float) {
                            // noop
                        }
                    })
                    .build()
            )
        }

    /**
     * Like signUp, sends only the Authorization header, but to the SIGN_IN_V2 endpoint, and parses
     * a SignInApiModel.
     */
    override suspend fun login(token: BasicAuth): SignInApiModel =
        suspendCancellableCoroutine { cont ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<SignInApiModel>()
                    .addHeader("Authorization", token.authorization)
                    .setEndpoint(ApiEndpoint.SIGN_IN_V2)
                    .setTag("SIGN_IN_ID")
                    .setCacheEnabled(true)
                    .setListener(object : OnNetworkResponseListener<SignInApiModel> {
                        override fun onResponse(response: SignInApiModel) {
                            cont.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            cont.resumeWithResult(null, error)
                        }
                    })
                    .build()
            )
        }

    /**
     * Runs on the calling thread because execute() blocks until OkHttp has the response, and
     * network failures surface as an IOException from that call. The body stream is parsed by
     * Jackson as AuthNewTokenModel. A missing body returns null, and so does a parsed model whose
     * currentToken is null.
     */
    override fun refreshToken(authorization: String): String? {
        val request = routeProvider.createAuthRequest(authorization)
        val auth = okHttpClient.newCall(request).execute().body?.byteStream()?.let {
            JsonMapper.getInstance().readValue(it, AuthNewTokenModel::class.java)
        }

        return auth?.currentToken
    }
}
