/*
 * Returns the activity's default ViewModel factory each time it is invoked, so ViewModels resolved
 * with it are built by the activity's factory.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MyAdsFragmentActivityProviderFactory3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
