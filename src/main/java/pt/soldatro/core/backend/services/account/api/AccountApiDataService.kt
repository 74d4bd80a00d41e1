/*
 * Implements the account service by turning each call into an APIRequest queued on a
 * TrafficManager, which defaults to the one from ServiceLocator. Every method takes its endpoint
 * from the companion object, sets a tag, turns caching on, adds named params or headers and, where
 * there is a body, a model, then attaches a response listener. Suspend methods park the caller in
 * suspendCancellableCoroutine and resume it from the listener by handing either the response or
 * the VolleyError to resumeWithResult. updateAccount instead maps the listener outcome into a
 * Result for its completion callback, and every method ignores progress events.
 */
package pt.soldatro.core.backend.services.account.api

import android.net.Uri
import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.account.AccountDataService
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.core.extensions.resumeWithResult
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.NetworkRequest
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.SavedSearchesApiModel

/**
 * Passing a TrafficManager replaces the ServiceLocator default, which is looked up once when the
 * instance is created and kept for all its calls.
 */
class AccountApiDataService(val trafficManager: TrafficManager = ServiceLocator.getTrafficManager()) :
    AccountDataService {

    /**
     * Sends an AccountRequestRequestApiDTO holding requestType to the account-requests endpoint
     * for accountId. The request built here matches downloadData and performRequest field for
     * field, so only the caller's requestType differs between them.
     */
    override suspend fun deleteAccount(
        accountId: String,
        requestType: String
    ): AccountRequestResponseApiDto =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<AccountRequestResponseApiDto>()
                    .setTag("ACCOUNT_REQUESTS")
                    .setEndpoint(accountRequestsEndpoint)
                    .addParam("account_id", accountId)
                    .setModel(AccountRequestRequestApiDTO(requestType = requestType))
                    .setCacheEnabled(true)
                    .setListener(
                        object :
                            NetworkRequest.OnNetworkResponseListener<AccountRequestResponseApiDto> {
                            // The listener is the only way back to the suspended caller: whichever
                            // of onResponse or onErrorResponse fires passes its value to
                            // resumeWithResult with the other argument null.
                            override fun onResponse(response: AccountRequestResponseApiDto?) {
                                continuation.resumeWithResult(response, null)
                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                // No invokeOnCancellation handler is registered, so if the caller
                                // is cancelled while waiting, the queued request stays with
                                // TrafficManager and its later callback reaches an
                                // already-cancelled continuation.
                                continuation.resumeWithResult(null, error)
                            }

                            // Progress is not forwarded, so callers of this and every other method
                            // here see only the final outcome.
                            override fun onProgress(progress: Float) {}
                        })
                    .build()
            )
        }

    /**
     * Addresses one saved search by both account_id and saved_search_id and sends only the type
     * string, wrapped in SavedSearchFrequencyApiDTO, as the body. The response is parsed as
     * SavedSearchesApiModel.
     */
    override suspend fun setFrequency(
        accountId: String,
        savedSearchId: String,
        type: String
    ): SavedSearchesApiModel =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<SavedSearchesApiModel>()
                    .setTag("SAVE_SEARCH_FREQUENCY")
                    .setEndpoint(patchSavedSearchFrequencyEndpoint)
                    .addParam("account_id", accountId)
                    .addParam("saved_search_id", savedSearchId)
                    .setModel(SavedSearchFrequencyApiDTO(type))
                    .setCacheEnabled(true)
                    .setListener(
                        object : NetworkRequest.OnNetworkResponseListener<SavedSearchesApiModel> {
                            override fun onResponse(response: SavedSearchesApiModel?) {
                                continuation.resumeWithResult(response, null)
                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                continuation.resumeWithResult(null, error)
                            }

                            override fun onProgress(progress: Float) {}
                        })
                    .build()
            )
        }

    /**
     * Unlike the other calls, identity travels in the userId and Token headers rather than an
     * account_id param, no model is set, and the image is supplied through setUri from the given
     * Uri.
     */
    override suspend fun updateProfileImage(
        uri: Uri,
        userId: String,
        token: String
    ): UpdateProfileImageResponseApiDTO =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<UpdateProfileImageResponseApiDTO>()
                    .addHeader("userId", userId)
                    .addHeader("Token", token)
                    .setUri(uri)
                    .setTag("UPDATE_ACCOUNT_IMAGE")
                    .setEndpoint(accountUpdateImageEndpoint)
                    .setCacheEnabled(true)
                    .setListener(
                        object :
                            NetworkRequest.OnNetworkResponseListener<UpdateProfileImageResponseApiDTO> {
                            override fun onResponse(response: UpdateProfileImageResponseApiDTO?) {
                                continuation.resumeWithResult(response, null)
                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                continuation.resumeWithResult(null, error)
                            }

                            override fun onProgress(progress: Float) {}
                        })
                    .build()
            )
        }

    /**
     * Returns as soon as the request is queued. completion is called once for each listener
     * callback, either with a non-null reply or with a failure.
     */
    override fun updateAccount(
        accountId: String,
        updateAccountRootDTO: UpdateAccountRootApiDTO,
        completion: (Result<AccountUpdateReply>) -> Unit
    ) {
        trafficManager.enqueueRequest(
            APIRequest.Builder<AccountUpdateReply>()
                .setEndpoint(updateAccountEndpoint)
                .setTag("UPDATE_ACCOUNT")
                .setCacheEnabled(true)
                .addParam("account_id", accountId)
                .setModel(updateAccountRootDTO)
                .setListener(
                    object : NetworkRequest.OnNetworkResponseListener<AccountUpdateReply> {
                        override fun onResponse(response: AccountUpdateReply?) {
                            // A response that arrives without a body is still reported as a
                            // failure, so Result.success always holds a non-null
                            // AccountUpdateReply.
                            if (response != null) {
                                completion(Result.success(response))
                            } else {
                                completion(
                                    Result.failure(
                                        VolleyError(
                                            UnknownError("Error on update account")
                                        )
                                    )
                                )
                            }
                        }

                        // A null error is replaced with the same VolleyError wrapping UnknownError
                        // that is used for an empty response, so Result.failure always carries a
                        // throwable.
                        override fun onErrorResponse(error: VolleyError?) {
                            completion(
                                Result.failure(
                                    error ?: VolleyError(UnknownError("Error on update account"))
                                )
                            )
                        }

                        override fun onProgress(progress: Float) {}
                    })
                .build()
        )
    }

    /**
     * Builds the same request as deleteAccount and performRequest, including the ACCOUNT_REQUESTS
     * tag; only the requestType passed in changes between them.
     */
    override suspend fun downloadData(
        accountId: String,
        requestType: String
    ): AccountRequestResponseApiDto =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<AccountRequestResponseApiDto>()
                    .setTag("ACCOUNT_REQUESTS")
                    .setEndpoint(accountRequestsEndpoint)
                    .addParam("account_id", accountId)
                    .setModel(AccountRequestRequestApiDTO(requestType = requestType))
                    .setCacheEnabled(true)
                    .setListener(
                        object :
                            NetworkRequest.OnNetworkResponseListener<AccountRequestResponseApiDto> {
                            override fun onResponse(response: AccountRequestResponseApiDto?) {
                                continuation.resumeWithResult(response, null)
                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                continuation.resumeWithResult(null, error)
                            }

                            override fun onProgress(progress: Float) {}
                        })
                    .build()
            )
        }

    /**
     * The caller-built dto is sent as given, addressed by account_id and saved_search_id on the
     * patch-saved-search endpoint. Note that dto comes first in the parameter list, unlike the
     * other saved-search methods.
     */
    override suspend fun editSavedSearchTitle(
        dto: EditSavedSearchTitleApiDTO,
        accountId: String,
        savedSearchId: String
    ): SavedSearchesApiModel =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(APIRequest.Builder<SavedSearchesApiModel>()
                .setTag("EDIT_SAVED_SEARCH_TITLE ")
                .setEndpoint(patchSavedSearchEndpoint)
                .addParam("account_id", accountId)
                .addParam("saved_search_id", savedSearchId)
                .setModel(dto)
                .setCacheEnabled(true)
                .setListener(
                    object :
                        NetworkRequest.OnNetworkResponseListener<SavedSearchesApiModel> {
                        override fun onResponse(response: SavedSearchesApiModel?) {
                            continuation.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            continuation.resumeWithResult(null, error)
                        }

                        override fun onProgress(progress: Float) {}
                    })
                .build()
            )
        }

    /**
     * One of the two calls here with no model. The saved search is identified entirely by the two
     * params, and the result is parsed as SavedSearchesApiModel like the other saved-search calls.
     */
    override suspend fun getSavedSearch(
        accountId: String,
        savedSearchId: String
    ): SavedSearchesApiModel =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(APIRequest.Builder<SavedSearchesApiModel>()
                .setTag("GET_SAVED_SEARCH")
                .setEndpoint(getSavedSearchEndpoint)
                .addParam("account_id", accountId)
                .addParam("saved_search_id", savedSearchId)
                .setCacheEnabled(true)
                .setListener(
                    object :
                        NetworkRequest.OnNetworkResponseListener<SavedSearchesApiModel> {
                        override fun onResponse(response: SavedSearchesApiModel?) {
                            continuation.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            continuation.resumeWithResult(null, error)
                        }

                        override fun onProgress(progress: Float) {}
                    })
                .build()
            )
        }

    /**
     * Shares AccountUpdateReply with updateAccount, but a null response here goes straight to
     * resumeWithResult instead of being turned into an UnknownError as updateAccount does.
     */
    override suspend fun changePassword(
        accountId: String,
        passwordDTO: ChangeAccountPasswordApiDTO
    ): AccountUpdateReply =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(APIRequest.Builder<AccountUpdateReply>()
                .setTag("CHANGE_PASSWORD")
                .setEndpoint(changePasswordEndpoint)
                .addParam("account_id", accountId)
                .setModel(passwordDTO)
                .setCacheEnabled(true)
                .setListener(
                    object :
                        NetworkRequest.OnNetworkResponseListener<AccountUpdateReply> {
                        override fun onResponse(response: AccountUpdateReply?) {
                            continuation.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            continuation.resumeWithResult(null, error)
                        }

                        override fun onProgress(progress: Float) {}
                    })
                .build()
            )
        }

    /**
     * Needs no account id or params: the activation code, wrapped in
     * AccountActivationRequestApiDTO, is the only input sent.
     */
    override suspend fun activate(code: String): AccountActivationResponseApiDTO =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<AccountActivationResponseApiDTO>()
                    .setEndpoint(accountActivationEndpoint)
                    .setTag("ACCOUNT_ACTIVATION")
                    .setCacheEnabled(true)
                    .setModel(AccountActivationRequestApiDTO(code = code))
                    .setListener(
                        object :
                            NetworkRequest.OnNetworkResponseListener<AccountActivationResponseApiDTO> {
                            override fun onResponse(response: AccountActivationResponseApiDTO?) {
                                continuation.resumeWithResult(response, null)
                            }

                            override fun onErrorResponse(error: VolleyError?) {
                                continuation.resumeWithResult(null, error)
                            }

                            override fun onProgress(progress: Float) {}
                        })
                    .build()
            )
        }

    /**
     * Produces the same endpoint, tag, param and model as deleteAccount and downloadData, with the
     * builder calls in a different order.
     */
    override suspend fun performRequest(
        accountId: String,
        requestType: String
    ): AccountRequestResponseApiDto =
        suspendCancellableCoroutine { continuation ->
            trafficManager.enqueueRequest(
                APIRequest.Builder<AccountRequestResponseApiDto>()
                    .setEndpoint(accountRequestsEndpoint)
                    .setTag("ACCOUNT_REQUESTS")
                    .setCacheEnabled(true)
                    .addParam("account_id", accountId)
                    .setModel(AccountRequestRequestApiDTO(requestType = requestType))
                    .setListener(object :
                        NetworkRequest.OnNetworkResponseListener<AccountRequestResponseApiDto> {
                        override fun onResponse(response: AccountRequestResponseApiDto?) {
                            continuation.resumeWithResult(response, null)
                        }

                        override fun onErrorResponse(error: VolleyError?) {
                            continuation.resumeWithResult(null, error)
                        }

                        override fun onProgress(progress: Float) {}
                    })
                    .build()
            )
        }

    /**
     * Endpoints are read once from ApiEndpoint and shared by all instances. ACCOUNT_REQUESTS backs
     * three methods, and each of the other endpoints here is used by exactly one.
     */
    companion object {
        private val updateAccountEndpoint = ApiEndpoint.UPDATE_ACCOUNT
        private val accountRequestsEndpoint = ApiEndpoint.ACCOUNT_REQUESTS
        private val accountActivationEndpoint = ApiEndpoint.ACCOUNT_ACTIVATION
        private val accountUpdateImageEndpoint = ApiEndpoint.ACCOUNT_UPDATE_IMAGE
        private val patchSavedSearchEndpoint = ApiEndpoint.PATCH_SAVED_SEARCH
        private val patchSavedSearchFrequencyEndpoint = ApiEndpoint.PATCH_SAVED_SEARCH_FREQUENCY
        private val getSavedSearchEndpoint = ApiEndpoint.GET_SAVED_SEARCH
        private val changePasswordEndpoint = ApiEndpoint.CHANGE_PASSWORD
    }
}
