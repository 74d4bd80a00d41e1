/*
 * Hosts a multi-step shipping flow driven by a ShippingController. The controller is built lazily
 * and seeded with the signed-in account's contact and region fields. The fragment collects its
 * navigation actions while started and turns each Push of a Sender action into a SenderFragment
 * shown in the content area. A fragment result posted under "SenderFragment_TAG" on the activity's
 * fragment manager calls onStateNext, which moves the controller to its next state.
 */
package sender

import pt.soldatro.deliverywizard.ModelAccountData
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.cache2.ServiceLocator
import pt.soldatro.global.core.expectations.scope
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.deliverywizard.ShippingAction
import pt.soldatro.deliverywizard.ShippingController
import pt.soldatro.deliverywizard.ShippingNavigationAction
import obvinia.ObviNiaViewModel

class ShippingWizardFragment : NavigationFragment() {

    /**
     * Built on first access, which is the collection in onViewCreated, so the account is read
     * then. Missing account fields pass through as null, and the fourth field is always null.
     */
    private val viewModel by lazy {
        val userSession = ServiceLocator.getAccountManager()
        val accountData = ModelAccountData(
            userSession.account?.email,
            userSession.account?.name,
            userSession.account?.phone,
            null,
            userSession.account?.region?.zipCode?.code,
            userSession.account?.region?.label,
            userSession.account?.locations?.firstOrNull()?.zipCodeLabel,
            userSession.account?.region?.subareaCode)
        ShippingController(scope, accountData)
    }

    fun handleShippingEvent(event: ShippingNavigationAction) {
        // Pop actions are ignored.
        when (event) {
            is ShippingNavigationAction.Pop -> {
            }
            is ShippingNavigationAction.Push -> {
                when (val action = event.shippingAction) {
                    is ShippingAction.Sender -> {
                        val fragment = SenderFragment.create(
                            "ShippingWizzardNavigationFragment_REQUEST_KEY_PUSH_SENDER",
                            ObviNiaViewModel(action.senderData),
                        )
                        showInContent(fragment, "SenderFragment")
                    }
                    is ShippingAction.Buyer -> {
                        TODO()
                    }
                    is ShippingAction.Article -> {
                        TODO()
                    }
                    is ShippingAction.Payment -> {
                        TODO()
                    }
                    ShippingAction.Close -> {
                        TODO()
                    }
                }
            }
        }
    }

    /**
     * Collection runs only while the fragment is at least started. The result listener is tied to
     * viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest { handleShippingEvent(it) }
        }
        // Any result from the sender step moves the wizard on
        activity?.supportFragmentManager?.setFragmentResultListener(
            "SenderFragment_TAG",
            viewLifecycleOwner
        ) { _, _ ->
            closeWizard()
        }
    }

    /**
     * Advances the controller through onStateNext rather than ending the flow. It is called from
     * the sender result listener.
     */
    fun closeWizard() {
        viewModel.onStateNext()
    }
}
