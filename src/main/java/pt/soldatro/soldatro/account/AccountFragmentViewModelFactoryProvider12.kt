/*
 * Returns the hosting activity's default ViewModelProvider.Factory, read on each call, and throws
 * if the fragment is detached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AccountFragmentViewModelFactoryProvider12(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
