/*
 * Provides the default ViewModelProvider.Factory of the fragment's activity, resolved lazily, so
 * call it only while attached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AccountFragmentViewModelFactoryProvider3(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
