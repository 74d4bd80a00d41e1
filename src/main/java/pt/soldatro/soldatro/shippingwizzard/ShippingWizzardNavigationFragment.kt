/*
 * Hosts the shipping wizard. It builds a ShippingController from the signed-in account's details
 * and collects the controller's state flow once the view exists. Each pushed action is turned into
 * a root fragment. When a result arrives under the sender key on the activity's fragment manager,
 * restart calls the controller's onStateNext.
 */
package pt.soldatro.soldatro.shippingwizzard

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.deliverywizard.ModelAccountData
import pt.soldatro.deliverywizard.ShippingAction
import pt.soldatro.deliverywizard.ShippingController
import pt.soldatro.deliverywizard.ShippingNavigationAction
import pt.soldatro.deliverywizard.StepsViewModels.SenderViewModel
import pt.soldatro.global.core.expectations.getScope
import pt.soldatro.legacy.M

class ShippingWizzardNavigationFragment : NavigationFragment() {

    /**
     * Built on first access, so the account is read when the view first collects state, not when
     * the fragment is constructed. Every account field is read null-safely, so a missing account
     * passes nulls instead of throwing.
     */
    private val shippingController by lazy {
        val userManager = M.accountManager()

        ModelAccountData(
            userManager.account?.email,
            userManager.account?.name,
            userManager.account?.phone,
            null,
            userManager.account?.region?.zipCode?.code,
            userManager.account?.region?.label,
            userManager.account?.locations?.firstOrNull()?.zipCodeLabel,
            userManager.account?.region?.subareaCode,
        ).let { accountData ->
            ShippingController(
                coroutineScope = getScope(),
                accountData = accountData
            )
        }
    }

    /**
     * Only Push actions lead to a screen; any other action type is ignored. A Sender push makes a
     * SenderFragment the root, with a view model built from the action's model.
     */
    fun handleNavigationAction(action: ShippingNavigationAction) {
        if (action is ShippingNavigationAction.Push) {
            when (val shippingAction = action.shippingAction) {
                is ShippingAction.Sender -> replaceRootFragment(
                    SenderFragment.newInstance(
                        fragmentTag = "ShippingWizzardNavigationFragment_REQUEST_KEY_PUSH_SENDER",
                        viewModel = SenderViewModel(shippingAction.model)
                    )
                )
                is ShippingAction.Buyer -> throw NotImplementedError()
                is ShippingAction.Article -> throw NotImplementedError()
                is ShippingAction.Payment -> throw NotImplementedError()
                ShippingAction.Close -> throw NotImplementedError()
                else -> { }
            }
        }
    }

    fun restart() {
        shippingController.onStateNext()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.g {
            // collectLatest cancels a handler that is still running when a newer state arrives, so
            // only the latest action is applied.
            shippingController.state.collectLatest(::handleNavigationAction)
        }
        // Registered on the activity's manager with the view's lifecycle, so the listener is
        // dropped when this view is destroyed and added again on each onViewCreated. Any result
        // under this key calls restart, and its bundle is ignored.
        activity?.supportFragmentManager?.setFragmentResultListener(
            /* requestKey = */ "SenderFragment_TAG",
            /* lifecycleOwner = */ viewLifecycleOwner,
            /* listener = */ { _, _ -> restart() }
        )
    }

    companion object
}
