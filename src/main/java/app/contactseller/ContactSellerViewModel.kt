/*
 * Keeps the partner and shop id across configuration changes, reads session data through
 * ServiceLocator and sends messages through the reviewTracker of the injected use cases.
 * SendMessageCallback turns the send result into a ContactSellerResult and posts it into a
 * LiveData of pairs. Each pair holds the previous result and the new one. setPartnerShopId must be
 * called with a non-null id before sendMessage, or nothing is sent and no state is posted.
 */
package app.contactseller

import account.usecase.TrackingHub
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cache2.ServiceLocator
import app.services2.AppServices
import com.android.volley.VolleyError
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.core.models.ModelPartnerMessage
import pt.soldatro.soldatro.base.Pair2
import pt.soldatro.legacy.models.submodels.Account

class ContactSellerViewModel(private val useCases: TrackingHub) : ViewModel() {

    private var partner: ModelPartner? = null
    private var partnerShopId: String? = null
    /**
     * The LiveData is created on first use, through either getState or postState.
     */
    private val stateLiveDataLazy = lazy {
        MutableLiveData<Pair2<ContactSellerResult>>()
    }

    private val mutableState: MutableLiveData<Pair2<ContactSellerResult>> get() = stateLiveDataLazy.value

    fun setPartner(partner: ModelPartner?) {
        this.partner = partner
    }

    fun setPartnerShopId(partnerShopId: String?) {
        this.partnerShopId = partnerShopId
    }

    fun getPartner() = this.partner

    fun getState(): LiveData<Pair2<ContactSellerResult>> = mutableState

    /**
     * Empty string when there is no account or its cleanId is null.
     */
    val userId: String
        get() = ServiceLocator.getUserSession().getAccount()?.cleanId ?: ""

    fun isLoggedIn(): Boolean {
        return ServiceLocator.getUserSession().isLoggedIn()
    }

    fun getAccount(): Account? = ServiceLocator.getUserSession().getAccountModel()?.account

    private fun postState(state: ContactSellerResult) {
        // The new pair is built from the current second value and the new state. postValue may be
        // called from a background thread; the value arrives on the main thread later, so a result
        // posted just before may not yet show up in value here.
        mutableState.postValue(Pair2(mutableState.value?.second, state))
    }

    private class SendMessageCallback(private val viewModel: ContactSellerViewModel) : (Result<Unit>) -> Unit {
        override fun invoke(result: Result<Unit>) {
            if (result.isSuccess) {
                viewModel.postState(ContactSellerResult.SuccessResult)
            }

            result.exceptionOrNull()?.let {
                // Failures that are not Volley errors get wrapped in a VolleyError around
                // UnknownError, so the fragment always receives a VolleyError.
                viewModel.postState(ContactSellerResult.ErrorResult(it as? VolleyError ?: VolleyError(UnknownError())))
            }
        }
    }

    fun sendMessage(modelPartnerMessage: ModelPartnerMessage) {

        partnerShopId?.let {
            // Passing this view model to the callback keeps it referenced until the request
            // finishes.
            useCases.reviewTracker.sendMessage(it, modelPartnerMessage, SendMessageCallback(this))
        }
    }

    /**
     * Builds only ContactSellerViewModel or a type it can be assigned to; any other class throws,
     * and the cast to T is unchecked.
     */
    class ContactSellerViewModelFactory(private val useCases: TrackingHub = AppServices.useCases) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(ContactSellerViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return ContactSellerViewModel(useCases) as T
        }

    }
}
