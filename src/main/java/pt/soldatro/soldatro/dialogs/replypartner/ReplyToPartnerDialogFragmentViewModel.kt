/*
 * Sends a message to a partner through the contact-partner use case and publishes the outcome as
 * LiveData for the reply dialog. The partner id must be set through setPartnerId before sendEmail,
 * or sending does nothing. Each result goes through emitState, which builds a States value from
 * the state that was current and the new one. Account data comes from the service locator's
 * account manager.
 */
package pt.soldatro.soldatro.dialogs.replypartner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.core.models.ModelPartnerMessage
import pt.soldatro.soldatro.base.States
import pt.soldatro.legacy.ServiceLocator

class ReplyToPartnerDialogFragmentViewModel(
    private val useCases: UseCaseProvider
) : ViewModel() {

    private val state: MutableLiveData<States<ReplyToPartnerState>> by lazy { MutableLiveData() }
    private var partnerId: String? = null
    private var partner: ModelPartner? = null

    // Publishes the new state together with the one that was current before it
    private fun emitState(state: ReplyToPartnerState) {
        val current = this.mutableState.value
        this.mutableState.value = States(current?.current, state)
    }

    private val mutableState get() = this.state

    fun getAccount() = ServiceLocator.getAccountManager().getAccountModel()?.account
    fun getPartner() = partner
    fun getState(): LiveData<States<ReplyToPartnerState>> = mutableState
    /**
     * Falls back to an empty string when no account is present.
     */
    fun getCurrentUserId() = ServiceLocator.getAccountManager().getAccount()?.cleanId ?: ""
    fun isLoggedIn() = ServiceLocator.getAccountManager().isLoggedIn()

    fun sendEmail(message: ModelPartnerMessage) {
        // With no partner id set, no request is made and no state is emitted.
        val partnerId = partnerId ?: return
        useCases.provideContactPartner().execute(partnerId, message) { result ->
            if (result.isSuccess)
                emitState(ReplyToPartnerState.Success)

            // A failure that is not a VolleyError is wrapped in one with an UnknownError cause, so
            // Error always carries a VolleyError.
            result.exceptionOrNull()?.let {
                emitState(ReplyToPartnerState.Error((it as? VolleyError) ?: VolleyError(UnknownError())))
            }
        }
    }

    fun setPartner(partner: ModelPartner?) {
        this.partner = partner
    }

    fun setPartnerId(partnerId: String?) {
        this.partnerId = partnerId
    }

    /**
     * The use-case provider defaults to Container.useCases but can be passed in.
     */
    class Factory(
        private val useCases: UseCaseProvider = Container.useCases
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts only this class or one of its supertypes; any other class throws.
            if (!modelClass.isAssignableFrom(ReplyToPartnerDialogFragmentViewModel::class.java))
                throw IllegalArgumentException("Unknown ViewModel class")

            return ReplyToPartnerDialogFragmentViewModel(useCases) as T
        }

    }
}
