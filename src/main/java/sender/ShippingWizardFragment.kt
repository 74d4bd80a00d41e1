package sender

import account.AccountData
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.cache2.ServiceLocator
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.deliverywizard.ShippingAction
import pt.soldatro.deliverywizard.ShippingEvent
import pt.soldatro.deliverywizard.ShippingViewModel
import scopes.ScopeProvider
import obvinia.ObviNiaViewModel

class ShippingWizardFragment : NavigationFragment() {

    /**
     * Built on first access from the account in the session at that moment. The fourth field is
     * always null.
     */
    private val viewModel by lazy {
        val userSession = ServiceLocator.userSession
        val accountData = AccountData(
            userSession.account?.email,
            userSession.account?.name,
            userSession.account?.phone,
            null,
            userSession.account?.region?.zipCode?.code,
            userSession.account?.region?.label,
            userSession.account?.locations?.first()?.zipCodeLabel,
            userSession.account?.region?.subareaCode)
        ShippingViewModel(ScopeProvider.scope(), accountData)
    }

    fun handleShippingEvent(event: ShippingEvent) {
        // Show events are ignored; only Push events navigate.
        when (event) {
            is ShippingEvent.Show -> {
            }
            is ShippingEvent.Push -> {
                when (val action = event.action) {
                    is ShippingAction.Sender -> {
                        val fragment = SenderFragment.factory.create(
                            "ShippingWizzardNavigationFragment_REQUEST_KEY_PUSH_SENDER",
                            ObviNiaViewModel(action.senderData),
                        )
                        showRootFragment(fragment)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launchWhenStarted {
            // collectLatest cancels any block still running for an older state when a newer one
            // arrives.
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

    fun closeWizard() {
        // Advances the view model rather than removing this fragment itself.
        viewModel.proceed()
    }
}
