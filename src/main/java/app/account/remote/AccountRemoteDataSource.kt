/*
 * Sends account and saved-search calls to the backend by building a Request2 for each one and
 * putting it on the trafficManager queue. Every suspend method wraps this in
 * suspendCancellableCoroutine, so the caller waits until that call's listener class resumes the
 * continuation through ContinuationUtils.resumeWithResultOrException. Each request gets a tag and
 * an endpoint strategy from the companion object, and is marked cacheable. Depending on the call,
 * it also gets parameters, headers, a URI or a body model. updateAccount is the only method that
 * does not suspend: its listener turns the reply into a Result and passes it to a callback. The
 * only state shared between calls is the trafficManager instance and the endpoint constants.
 */
package app.account.remote

import android.net.Uri

import account.data.FilterCallbacks

import app.account.api.AccountApi
import app.cache2.ServiceLocator
import app.common.util.ContinuationUtils
import app.config.ApiEndpoint
import app.network2.Request2

import com.android.volley.VolleyError

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import network2.JsonRequest

import pt.soldatro.core.backend.services.account.api.AccountActivationRequestApiDTO
import pt.soldatro.core.backend.services.account.api.AccountActivationResponseApiDTO
import pt.soldatro.core.backend.services.account.api.AccountRequestRequestApiDTO
import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO
import pt.soldatro.core.backend.services.account.api.SavedSearchFrequencyApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO
import pt.soldatro.core.backend.services.account.api.UpdateProfileImageResponseApiDTO
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO
import pt.soldatro.legacy.models.AccountUpdateReply
import pt.soldatro.legacy.models.SavedSearchesApiModel

/**
 * The queue defaults to the request manager returned by ServiceLocator. Passing a different
 * FilterCallbacks sends every request from this instance through it instead.
 */
class AccountRemoteDataSource(
    val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager()
) : AccountApi {

    /**
     * The endpoint strategies are resolved once and shared by all instances. accountRequestsType
     * is reused by three methods that build identical requests.
     */
    companion object {
        private val updateAccountType = ApiEndpoint.UPDATE_ACCOUNT
        private val accountRequestsType = ApiEndpoint.ACCOUNT_REQUESTS
        private val accountActivationType = ApiEndpoint.ACCOUNT_ACTIVATION
        private val accountUpdateImageType = ApiEndpoint.ACCOUNT_UPDATE_IMAGE
        private val patchSavedSearchType = ApiEndpoint.PATCH_SAVED_SEARCH
        private val patchSavedSearchFrequencyType = ApiEndpoint.PATCH_SAVED_SEARCH_FREQUENCY
        private val getSavedSearchType = ApiEndpoint.GET_SAVED_SEARCH
        private val changePasswordType = ApiEndpoint.CHANGE_PASSWORD
    }

    /**
     * The request is the same as in fetchAccountRequest and fetchAccountRequests: same tag,
     * strategy, account_id parameter and requestCode body. Only the listener class differs, and
     * each of those listeners resumes the same way.
     */
    override suspend fun requestAccount(accountId: String?, requestCode: String?): AccountRequestResponseApiDto {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<AccountRequestResponseApiDto>()
                .setTag("ACCOUNT_REQUESTS")
                .setStrategy(accountRequestsType)
                .addParam("account_id", accountId)
                .setModel(AccountRequestRequestApiDTO(requestCode))
                .setCacheable(true)
                .setListener(AccountRequestCallback(continuation))
                .build()
            // Enqueueing comes last, after build() has attached the listener, so a response cannot
            // arrive before something is ready to resume the continuation.
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * This is the only saved-search call without a body model. Both ids go as parameters, and the
     * reply is handed back unchanged through GetSavedSearchCallback.
     */
    override suspend fun getSavedSearch(accountId: String?, savedSearchId: String?): SavedSearchesApiModel {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<SavedSearchesApiModel>()
                .setTag("GET_SAVED_SEARCH")
                .setStrategy(getSavedSearchType)
                .addParam("account_id", accountId)
                .addParam("saved_search_id", savedSearchId)
                .setCacheable(true)
                .setListener(GetSavedSearchCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * frequency.orEmpty() turns a null frequency into an empty string, so the
     * SavedSearchFrequencyApiDTO always holds a non-null value. For example, passing null sends ""
     * as the frequency.
     */
    override suspend fun changeSavedSearchFrequency(accountId: String?, savedSearchId: String?, frequency: String?): SavedSearchesApiModel {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<SavedSearchesApiModel>()
                .setTag("SAVE_SEARCH_FREQUENCY")
                .setStrategy(patchSavedSearchFrequencyType)
                .addParam("account_id", accountId)
                .addParam("saved_search_id", savedSearchId)
                .setModel(SavedSearchFrequencyApiDTO(frequency.orEmpty()))
                .setCacheable(true)
                .setListener(SaveSearchFrequencyCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * The caller's dto is used directly as the body model, with no wrapping. The reply type is
     * AccountUpdateReply, the same type updateAccount uses, but here it comes through a
     * continuation rather than a Result callback.
     */
    override suspend fun changePassword(accountId: String?, dto: ChangeAccountPasswordApiDTO?): AccountUpdateReply {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<AccountUpdateReply>()
                .setTag("CHANGE_PASSWORD")
                .setStrategy(changePasswordType)
                .addParam("account_id", accountId)
                .setModel(dto)
                .setCacheable(true)
                .setListener(ChangePasswordCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * This is the only call that sends no account_id parameter and no body model. The user id and
     * token go as the "userId" and "Token" headers, and the image is passed with setUri. Upload
     * progress reaches UpdateProfileImageCallback but is not forwarded.
     */
    override suspend fun updateAccountImage(uri: Uri?, userId: String?, token: String?): UpdateProfileImageResponseApiDTO {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<UpdateProfileImageResponseApiDTO>()
                .addHeader("userId", userId)
                .addHeader("Token", token)
                .setUri(uri)
                .setTag("UPDATE_ACCOUNT_IMAGE")
                .setStrategy(accountUpdateImageType)
                .setCacheable(true)
                .setListener(UpdateProfileImageCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * This method returns as soon as the request is queued. The outcome comes later, only through
     * completion, which UpdateAccountCallback calls with a success or a failure. Its parameters
     * are non-null, unlike those of the suspend methods.
     */
    override fun updateAccount(
        accountId: String,
        updateAccountRootDTO: UpdateAccountRootApiDTO,
        completion: (Result<AccountUpdateReply>) -> Unit
    ) {
        val request = Request2.Builder<AccountUpdateReply>()
            .setStrategy(updateAccountType)
            .setTag("UPDATE_ACCOUNT")
            .setCacheable(true)
            .addParam("account_id", accountId)
            .setModel(updateAccountRootDTO)
            .setListener(UpdateAccountCallback(completion))
            .build()
        trafficManager.enqueueRequest(request)
    }

    /**
     * This builds the same request as requestAccount; AccountRequestFetchCallback only relays the
     * outcome to the continuation.
     */
    override suspend fun fetchAccountRequest(accountId: String?, requestCode: String?): AccountRequestResponseApiDto {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<AccountRequestResponseApiDto>()
                .setTag("ACCOUNT_REQUESTS")
                .setStrategy(accountRequestsType)
                .addParam("account_id", accountId)
                .setModel(AccountRequestRequestApiDTO(requestCode))
                .setCacheable(true)
                .setListener(AccountRequestFetchCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * The caller's dto becomes the body of a PATCH_SAVED_SEARCH request, and both ids go as
     * parameters. The updated SavedSearchesApiModel is returned through
     * EditSavedSearchTitleCallback.
     */
    override suspend fun editSavedSearchTitle(dto: EditSavedSearchTitleApiDTO?, accountId: String?, savedSearchId: String?): SavedSearchesApiModel {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<SavedSearchesApiModel>()
                .setTag("EDIT_SAVED_SEARCH_TITLE ")
                .setStrategy(patchSavedSearchType)
                .addParam("account_id", accountId)
                .addParam("saved_search_id", savedSearchId)
                .setModel(dto)
                .setCacheable(true)
                .setListener(EditSavedSearchTitleCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * This call needs no account id. The activation code travels only inside the
     * AccountActivationRequestApiDTO body.
     */
    override suspend fun activateAccount(activationCode: String?): AccountActivationResponseApiDTO {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<AccountActivationResponseApiDTO>()
                .setStrategy(accountActivationType)
                .setTag("ACCOUNT_ACTIVATION")
                .setCacheable(true)
                .setModel(AccountActivationRequestApiDTO(activationCode))
                .setListener(ActivationCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * This is the third builder of the same ACCOUNT_REQUESTS request. Only the order of the
     * builder calls and the listener class differ from requestAccount.
     */
    override suspend fun fetchAccountRequests(accountId: String?, requestCode: String?): AccountRequestResponseApiDto {
        return suspendCancellableCoroutine { continuation ->
            val request = Request2.Builder<AccountRequestResponseApiDto>()
                .setStrategy(accountRequestsType)
                .setTag("ACCOUNT_REQUESTS")
                .setCacheable(true)
                .addParam("account_id", accountId)
                .setModel(AccountRequestRequestApiDTO(requestCode))
                .setListener(AccountRequestsCallback(continuation))
                .build()
            trafficManager.enqueueRequest(request)
        }
    }

    /**
     * This listener and the continuation-based ones after it share one pattern. A response is
     * passed as the result with a null error, and a VolleyError is passed with a null result.
     * ContinuationUtils then decides how the continuation is resumed.
     */
    private class ActivationCallback(
        private val continuation: CancellableContinuation<AccountActivationResponseApiDTO>
    ) : JsonRequest.ApiListener<AccountActivationResponseApiDTO> {
        /**
         * Progress values are dropped, so callers of activateAccount never see intermediate
         * progress.
         */
        override fun onProgress(value: Float) {}

        override fun onResponse(dto: AccountActivationResponseApiDTO?) {
            ContinuationUtils.resumeWithResultOrException(continuation, dto, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * This listener serves changePassword and forwards the AccountUpdateReply or the error
     * unchanged.
     */
    private class ChangePasswordCallback(
        private val continuation: CancellableContinuation<AccountUpdateReply>
    ) : JsonRequest.ApiListener<AccountUpdateReply> {
        override fun onProgress(value: Float) {}

        override fun onResponse(reply: AccountUpdateReply?) {
            ContinuationUtils.resumeWithResultOrException(continuation, reply, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * This listener is used only by requestAccount.
     */
    private class AccountRequestCallback(
        private val continuation: CancellableContinuation<AccountRequestResponseApiDto>
    ) : JsonRequest.ApiListener<AccountRequestResponseApiDto> {
        override fun onProgress(value: Float) {}

        override fun onResponse(dto: AccountRequestResponseApiDto?) {
            ContinuationUtils.resumeWithResultOrException(continuation, dto, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * This listener is used only by fetchAccountRequest and behaves the same as
     * AccountRequestCallback.
     */
    private class AccountRequestFetchCallback(
        private val continuation: CancellableContinuation<AccountRequestResponseApiDto>
    ) : JsonRequest.ApiListener<AccountRequestResponseApiDto> {
        override fun onProgress(value: Float) {}

        override fun onResponse(dto: AccountRequestResponseApiDto?) {
            ContinuationUtils.resumeWithResultOrException(continuation, dto, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * This listener resumes editSavedSearchTitle with the updated saved search or the VolleyError.
     */
    private class EditSavedSearchTitleCallback(
        private val continuation: CancellableContinuation<SavedSearchesApiModel>
    ) : JsonRequest.ApiListener<SavedSearchesApiModel> {
        override fun onProgress(value: Float) {}

        override fun onResponse(model: SavedSearchesApiModel?) {
            ContinuationUtils.resumeWithResultOrException(continuation, model, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * This listener resumes getSavedSearch. A null model is passed on to ContinuationUtils as it
     * is.
     */
    private class GetSavedSearchCallback(
        private val continuation: CancellableContinuation<SavedSearchesApiModel>
    ) : JsonRequest.ApiListener<SavedSearchesApiModel> {
        override fun onProgress(value: Float) {}

        override fun onResponse(model: SavedSearchesApiModel?) {
            ContinuationUtils.resumeWithResultOrException(continuation, model, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * This listener is used only by fetchAccountRequests.
     */
    private class AccountRequestsCallback(
        private val continuation: CancellableContinuation<AccountRequestResponseApiDto>
    ) : JsonRequest.ApiListener<AccountRequestResponseApiDto> {
        override fun onProgress(value: Float) {}

        override fun onResponse(dto: AccountRequestResponseApiDto?) {
            ContinuationUtils.resumeWithResultOrException(continuation, dto, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * This listener resumes changeSavedSearchFrequency with the returned SavedSearchesApiModel or
     * the error.
     */
    private class SaveSearchFrequencyCallback(
        private val continuation: CancellableContinuation<SavedSearchesApiModel>
    ) : JsonRequest.ApiListener<SavedSearchesApiModel> {
        override fun onProgress(value: Float) {}

        override fun onResponse(model: SavedSearchesApiModel?) {
            ContinuationUtils.resumeWithResultOrException(continuation, model, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }

    /**
     * Instead of resuming a continuation, this listener always calls completion exactly once per
     * callback. Both paths that lack data become failures, so the callback never sees a success
     * carrying null.
     */
    private class UpdateAccountCallback(
        private val completion: (Result<AccountUpdateReply>) -> Unit
    ) : JsonRequest.ApiListener<AccountUpdateReply> {
        override fun onProgress(value: Float) {}

        override fun onResponse(reply: AccountUpdateReply?) {
            // A response that arrives but has no body is treated as a failure, not a success. For
            // example, onResponse(null) produces Result.failure wrapping
            // VolleyError(UnknownError("Error on update account")).
            if (reply != null) {
                completion(Result.success(reply))
            } else {
                completion(Result.failure(VolleyError(UnknownError("Error on update account"))))
            }
        }

        override fun onErrorResponse(e: VolleyError?) {
            // A null error is replaced by the same synthetic VolleyError, so every failure Result
            // holds a non-null throwable.
            completion(Result.failure(e ?: VolleyError(UnknownError("Error on update account"))))
        }
    }

    /**
     * This listener resumes updateAccountImage. Upload progress reported through onProgress is
     * ignored here as well.
     */
    private class UpdateProfileImageCallback(
        private val continuation: CancellableContinuation<UpdateProfileImageResponseApiDTO>
    ) : JsonRequest.ApiListener<UpdateProfileImageResponseApiDTO> {
        override fun onProgress(value: Float) {}

        override fun onResponse(dto: UpdateProfileImageResponseApiDTO?) {
            ContinuationUtils.resumeWithResultOrException(continuation, dto, null)
        }

        override fun onErrorResponse(e: VolleyError?) {
            ContinuationUtils.resumeWithResultOrException(continuation, null, e)
        }
    }
}
