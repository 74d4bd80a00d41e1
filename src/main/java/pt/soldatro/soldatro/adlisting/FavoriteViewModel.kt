/*
 * Turns ad button presses into one-shot AdViewAction events that the screen observes through
 * actionEvents, and holds a favorite id the screen can set and observe. Call and message presses
 * run in viewModelScope: a call first looks up the ad's phone numbers, then fetches the public ad
 * details for the dialog, while a message fetches only the ad details. Note presses post their
 * event at once. Every failed or empty phone lookup posts OpenCallNumberFailed.
 */
package pt.soldatro.soldatro.adlisting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.getadphonenumber.GetAdPhoneNumberUseCase
import pt.soldatro.core.backend.usecases.getadphonenumber.GetAdPhoneResult
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AdDetailsApiModel

@ExperimentalCoroutinesApi
class FavoriteViewModel : ViewModel(), AdListingButtonActions {
    /**
     * Each event is wrapped in Action so the observer handles it once; viewModelScope runs on the
     * main thread, so setting value from its coroutines is allowed.
     */
    private var actions = MutableLiveData<Action<AdViewAction>>()
    val actionEvents: LiveData<Action<AdViewAction>> = actions
    private val phoneNumberUseCase = GetAdPhoneNumberUseCase(Container.repositories.userRepository)
    /**
     * Built on first use by either accessor and holds no value until setFavoriteId runs.
     */
    private val favoriteId by lazy { MutableLiveData<String>() }

    fun setFavoriteId(id: String) {
        favoriteId.value = id
    }

    fun getFavoriteIdOutput(): LiveData<String> {
        return favoriteId
    }

    private suspend fun loadPhoneNumber(input: String): GetAdPhoneResult {
        return phoneNumberUseCase.execute(input, null)
    }

    override fun onCallClicked(adId: String) {
        viewModelScope.launch {
            when (val getAdResponse = loadPhoneNumber(adId)) {
                is GetAdPhoneResult.Success -> {
                    // A successful lookup with a null or empty list counts as a failure, and
                    // first() below depends on this check.
                    if (getAdResponse.phoneNumber.phones.isNullOrEmpty()) {
                        actions.value = Action(AdViewAction.OpenCallNumberFailed)
                    } else {
                        val gpauc = Container.useCases.providePublicAd()
                        val model = gpauc.execute(adId) as AdDetailsApiModel


                        actions.value =
                            Action(
                                AdViewAction.OpenCallDialog(
                                    model,
                                    getAdResponse.phoneNumber.phones.first()
                                )
                            )
                    }
                }
                is GetAdPhoneResult.RecoverableError -> {
                    actions.value = Action(AdViewAction.OpenCallNumberFailed)
                }
                GetAdPhoneResult.UnrecoverableError -> {
                    actions.value = Action(AdViewAction.OpenCallNumberFailed)
                }
            }
        }
    }

    override fun onNotaClicked(comment: String, savedId: String) {
        // Set synchronously, so this must be called on the main thread.
        actions.value = Action(AdViewAction.OpenNotaModal(comment, savedId))
    }

    override fun onMessageClicked(adId: String) {
        viewModelScope.launch {
            // Unlike onCallClicked, no phone lookup comes before fetching the ad details.
            val gpauc = Container.useCases.providePublicAd()
            val model = gpauc.execute(adId) as AdDetailsApiModel
            actions.value = Action(AdViewAction.OpenMessageConversation(model))
        }
    }
}
