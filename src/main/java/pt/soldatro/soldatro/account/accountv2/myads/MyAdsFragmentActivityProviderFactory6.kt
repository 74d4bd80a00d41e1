/*
 * Supplies the hosting activity's defaultViewModelProviderFactory on every call, and throws
 * through requireActivity if the fragment is not attached.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MyAdsFragmentActivityProviderFactory6(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
