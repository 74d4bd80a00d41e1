/*
 * Holds a lazily created LiveData of ad detail actions and turns a partner details Result into a
 * ReceivedPartnerDetails or Error action. postAction wraps each action in Action and uses
 * postValue, so it may be called from a background thread.
 */
package pt.soldatro.soldatro.addetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.soldatro.base.Action

class AdDetailFragmentViewModel : ViewModel() {
    private val useCaseProvider: UseCaseProvider = Container.instance.useCases

    /**
     * Created on first access, which here is the first postAction call.
     */
    private val actions: MutableLiveData<Action<AdDetailStateActions>> by lazy {
        MutableLiveData<Action<AdDetailStateActions>>()
    }

    private fun postAction(action: AdDetailStateActions) {
        actions.postValue(Action(action))
    }

    // Turns the partner details result into a state action
    private fun handlePartnerDetailsResult(result: Result<ModelPartner>) {
        // A Result is either success or failure, so exactly one of these two blocks posts an
        // action.
        result.onSuccess {
            postAction(AdDetailStateActions.ReceivedPartnerDetails(it))
        }
        result.onFailure {
            postAction(AdDetailStateActions.Error(it))
        }
    }

    companion object
}
