/*
 * Turns ad-view button taps into Action values posted on the actions LiveData that the screen
 * observes. A message tap resolves the ad through a use case and asks to open a conversation. A
 * call tap first looks up the ad's phone numbers, then either opens a call dialog or reports
 * failure. A separate lazily created LiveData only republishes ids given to requestPhones.
 */
package app.viewstate

import pt.soldatro.soldatro.adlisting.AdListingButtonActions as AdViewCommands

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.services2.AppServices
import kotlinx.coroutines.launch
import phone.lookup.PhoneLookup
import phone.lookup.PhoneNumberFetcher
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.base.Action

class AdViewModel : ViewModel(), AdViewCommands {

    private val mutableAction = MutableLiveData<Action<AdViewAction>>()
    val actions: LiveData<Action<AdViewAction>> = mutableAction
    
    /**
     * Wraps the ad phone numbers repository from the app's service registry, built once per view
     * model.
     */
    private val repository = PhoneNumberFetcher(AppServices.repositories.adPhoneNumbersRepository)

    private suspend fun loadAd(id : String) : PhoneLookup {
        // The second argument is always passed as null here.
        return repository.fetchPhoneNumber(id, null)
    }

    override fun onMessageClicked(adId: String) {
        viewModelScope.launch {
            val ad = AppServices.useCases.menuTracker(adId)
            this@AdViewModel.mutableAction.value = Action(AdViewAction.OpenMessageConversation(ad))
        }
    }

    override fun onCallClicked(adId: String) {
        viewModelScope.launch {
            val phones = this@AdViewModel.loadAd(adId)
            // Any result other than Success, such as a failed lookup, ends in
            // OpenCallNumberFailed.
            if (phones is PhoneLookup.Success) {
                val list = phones.number.phones
                // A null or empty phone list is treated the same as a failed lookup.
                if (!list.isNullOrEmpty() && list.isNotEmpty()) {
                    val ad = AppServices.useCases.menuTracker(adId)
                    // Only the first number is offered; for numbers [a, b], the dialog gets a.
                    val phone = list.first()
                    this@AdViewModel.mutableAction.value =
                        Action(AdViewAction.OpenCallDialog(ad, phone))
                } else {
                    this@AdViewModel.mutableAction.value =
                        Action(AdViewAction.OpenCallNumberFailed)
                }
            } else {
                this@AdViewModel.mutableAction.value =
                    Action(AdViewAction.OpenCallNumberFailed)
            }
        }
    }

    override fun onNotaClicked(comment: String, savedId: String) {
        // Set synchronously with no coroutine, so this must be called on the main thread, as
        // LiveData.setValue requires.
        this.mutableAction.value = Action(AdViewAction.OpenNotaModal(comment, savedId))
    }

    /**
     * Created on first access through getPhones2 or requestPhones.
     */
    private val phonesLiveData by lazy { MutableLiveData<String>() }
    fun getPhones2() : LiveData<String> { return this.phonesLiveData }

    fun requestPhones(id : String) {
        // Only publishes the id to observers; nothing here fetches phones.
        this.phonesLiveData.value = id
    }
}
