/*
 * Holds the state of a contact form that sends a reply either about an ad or to a partner shop.
 * Each field is a StateFlow kept in the SavedStateHandle under its own key; the setters write into
 * it, and canSubmit is derived from name, email, message and the max-characters flag. submit()
 * reads the current values, emits Loading on events, and then takes one of two paths: the partner
 * path, which calls ContactPartnerUseCase with a callback, or the ad path, which calls
 * SendEmailUseCase and matches its result. It then emits Success or Failed depending on the
 * outcome. Instances are built through Factory, which supplies the handle and the dependencies.
 */
package pt.soldatro.soldatro.sendemail

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.android.volley.VolleyError
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.ContactPartnerUseCase
import pt.soldatro.core.backend.usecases.SendEmailUseCase
import pt.soldatro.core.models.ModelPartnerMessage
import pt.soldatro.core.models.ModelSendEmail
import pt.soldatro.core.models.ModelSendEmailResponse
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.utils.crashreport.CrashReport

/**
 * ad is read only when isForPartner is false, and partnerShopDetails is used as the partner id
 * only when it is true.
 */
class SendEmailViewModel(
    private val ad: Ad?,
    private val partnerShopDetails: String?,
    private val isForPartner: Boolean,
    private val accountManager: AccountManager,
    private val sendEmailUseCase: SendEmailUseCase,
    private val contactPartnerUseCase: ContactPartnerUseCase,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * The default is the signed-in account's name, or empty when there is no account; email and
     * phone below follow the same rule.
     */
    private val nameState = handle.getStateFlow(NAME_SAVED_STATE, viewModelScope, accountManager.account?.name.orEmpty())
    val name: StateFlow<String> = nameState

    private val emailState = handle.getStateFlow(EMAIL_SAVED_STATE, viewModelScope, accountManager.account?.email.orEmpty())
    val email: StateFlow<String> = emailState

    private val phoneState = handle.getStateFlow(PHONE_SAVED_STATE, viewModelScope, accountManager.account?.phone.orEmpty())
    val phone: StateFlow<String> = phoneState

    private val messageState = handle.getStateFlow(MESSAGE_SAVED_STATE, viewModelScope, "")
    val message: StateFlow<String> = messageState

    private val sendCopyState = handle.getStateFlow<Boolean>(SEND_COPY_SAVED_STATE, viewModelScope, false)
    val sendCopy: StateFlow<Boolean> = sendCopyState

    /**
     * The view sets this when the message reaches its character limit; it is not exposed and only
     * gates canSubmit.
     */
    private val reachMaxCharactersState = handle.getStateFlow(REACHED_MAX_CHARACTERS, viewModelScope, false)

    /**
     * Phone and sendCopy are not required. Collection is eager with an initial false, so the value
     * stays current before any UI collects it. For example, name and email filled with an empty
     * message gives false.
     */
    val canSubmit = combine(name, email, message, reachMaxCharactersState) { name, email, message, reachedMaxCharacters ->
        name.isNotEmpty() && email.isNotEmpty() && message.isNotEmpty() && !reachedMaxCharacters
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * There is no replay, one extra buffer slot and DROP_OLDEST. So emit never suspends and
     * tryEmit never fails, but an unread event is replaced by a newer one, and events sent while
     * nothing collects are lost.
     */
    private val eventsFlow = MutableSharedFlow<SendEmailState>(0, 1, BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<SendEmailState> = eventsFlow

    /**
     * Fails the "Ad Reply" crash-report transaction and posts a PAGE_AD_REPLY_ERROR bus event
     * carrying the ad and the Volley error; only the ad path calls it.
     */
    private fun logZalroRenError(error: VolleyError?) {
        CrashReport.failTransaction("Ad Reply")
        ServiceLocator.getMessageBus().post(
            EventBuilder().setEventType(EventType.PAGE_AD_REPLY_ERROR).setAd(ad).setError(error).build()
        )
    }

    /**
     * Unlike the setters below, this emits from a coroutine; canSubmit recomputes on each change.
     */
    fun onChangeReachMaxCharactersState(reachMaxCharacters: Boolean) {
        viewModelScope.launch {
            reachMaxCharactersState.emit(reachMaxCharacters)
        }
    }

    fun setEmail(email: String) {
        emailState.value = email
    }

    fun setMessage(message: String) {
        messageState.value = message
    }

    fun setName(name: String) {
        nameState.value = name
    }

    fun setPhone(phone: String) {
        phoneState.value = phone
    }

    fun setSendCopy(sendCopy: Boolean) {
        sendCopyState.value = sendCopy
    }

    /**
     * Loading always goes out first, before any branch, so the UI sees progress even when
     * validation fails at once.
     */
    fun submit() {
        viewModelScope.launch {
            eventsFlow.emit(SendEmailState.Loading.instance)

            if (isForPartner) {
                val partnerId = partnerShopDetails
                // A missing partner or user id here is reported as Generic after
                // Loading.
                val userId = accountManager.accountId
                if (partnerId != null && userId != null) {
                    val message = ModelPartnerMessage(
                        name = name.value,
                        phone = phone.value,
                        body = message.value,
                        cc = sendCopy.value,
                        userId = userId
                    )
                    // The outcome arrives in a callback, where the non-suspending tryEmit is used.
                    // Analytics is tracked only on success, and the success and exception checks
                    // are separate statements.
                    contactPartnerUseCase.execute(partnerId, message) { res ->
                        if (res.isSuccess) {
                            Analytics.service.track(AnalyticsScreenEvent.PartnerContactFormSuccessPage)
                            eventsFlow.tryEmit(SendEmailState.Success.instance)
                        }

                        if (res.exceptionOrNull() != null) {
                            eventsFlow.tryEmit(SendEmailState.Failed(SendEmailError.Generic.instance))
                        }
                    }
                } else {
                    eventsFlow.emit(SendEmailState.Failed(SendEmailError.Generic.instance))
                }
            } else {
                val current = ad
                val adId = current?.adId

                // A missing ad or ad id yields NotFound; this is checked before the user id, whose
                // absence yields Generic.
                if (current == null || adId == null) {
                    return@launch eventsFlow.emit(SendEmailState.Failed(SendEmailError.NotFound.instance))
                }

                val userId = accountManager.accountId
                    ?: return@launch eventsFlow.emit(SendEmailState.Failed(SendEmailError.Generic.instance))

                // Snapshot of the current field values. Email is not part of the request here; it
                // only gates canSubmit.
                val replyData = ModelSendEmail(
                    userId = userId,
                    name = name.value,
                    phone = phone.value,
                    body = message.value,
                    cc = sendCopy.value
                )

                val result = sendEmailUseCase.sendEmail(replyData, adId)
                when (result) {
                    is ModelSendEmailResponse.Success -> {
                        // The Success event is emitted before the crash-report transaction ends
                        // and the success bus event is posted.
                        eventsFlow.emit(SendEmailState.Success.instance)
                        CrashReport.endTransaction("Ad Reply")
                        ServiceLocator.getMessageBus().post(
                            EventBuilder().setEventType(EventType.PAGE_AD_REPLY_SUCCESS).setAd(current).build()
                        )
                    }
                    is ModelSendEmailResponse.NotFound -> {
                        eventsFlow.emit(SendEmailState.Failed(SendEmailError.NotFound.instance))
                        logZalroRenError(result.error)
                    }
                    is ModelSendEmailResponse.InvalidField -> {
                        // Server field names map to form fields, and any other name is dropped.
                        // For example, fields containing "body" and "email" give [Message], and if
                        // none are recognised the list is empty.
                        eventsFlow.emit(SendEmailState.Failed(SendEmailError.Fields(mutableListOf<SendEmailFields>().apply {
                            if (result.fields.contains("name")) add(
                                SendEmailFields.Name
                            )
                            if (result.fields.contains("body")) add(
                                SendEmailFields.Message
                            )
                            if (result.fields.contains("phone")) add(
                                SendEmailFields.Phone
                            )
                        })))
                        logZalroRenError(result.error)
                    }
                    is ModelSendEmailResponse.Generic -> {
                        eventsFlow.emit(SendEmailState.Failed(SendEmailError.Generic.instance))
                        logZalroRenError(result.error)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Passes null default arguments to the base factory, so the handle it supplies starts from the
     * owner's saved state only.
     */
    class Factory(
        private val ad: Ad?,
        private val partnerShopDetails: String?,
        private val isForPartner: Boolean,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Whatever modelClass is requested, this returns a SendEmailViewModel, with the account
         * manager from ServiceLocator and both use cases from Container.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            SendEmailViewModel(
                ad,
                partnerShopDetails,
                isForPartner,
                ServiceLocator.getAccountManager(),
                Container.useCases.provideSendEmail(),
                Container.useCases.provideContactPartner(),
                handle
            ) as T
    }

    companion object {
        /**
         * These are the keys in the SavedStateHandle; each must stay distinct so that one field
         * does not overwrite another.
         */
        private const val NAME_SAVED_STATE = "SendEmailViewModel_NAME_SAVED_STATE"
        private const val EMAIL_SAVED_STATE = "SendEmailViewModel_EMAIL_SAVED_STATE"
        private const val PHONE_SAVED_STATE = "SendEmailViewModel_PHONE_SAVED_STATE"
        private const val MESSAGE_SAVED_STATE = "SendEmailViewModel_MESSAGE_SAVED_STATE"
        private const val SEND_COPY_SAVED_STATE = "SendEmailViewModel_SEND_COPY_SAVED_STATE"
        private const val REACHED_MAX_CHARACTERS = "SendEmailViewModel_REACHED_MAX_CHARACTERS"
    }
}
