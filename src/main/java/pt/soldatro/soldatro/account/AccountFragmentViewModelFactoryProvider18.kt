/*
 * Hands out the host activity's default ViewModelProvider.Factory; requireActivity makes this fail
 * before the fragment attaches.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AccountFragmentViewModelFactoryProvider18(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
