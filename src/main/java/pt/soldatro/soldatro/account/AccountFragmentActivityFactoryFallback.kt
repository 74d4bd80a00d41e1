/*
 * Returns the host activity's default ViewModelProvider.Factory on each invocation, and throws if
 * the fragment is not attached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class AccountFragmentActivityFactoryFallback(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory

}
