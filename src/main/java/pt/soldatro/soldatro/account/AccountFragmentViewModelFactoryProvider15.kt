/*
 * Supplies the activity's default view model factory, looked up at invocation rather than at
 * construction.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AccountFragmentViewModelFactoryProvider15(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
