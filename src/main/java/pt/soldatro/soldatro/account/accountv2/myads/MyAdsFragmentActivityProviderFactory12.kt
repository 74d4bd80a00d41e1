/*
 * Hands out the host activity's default ViewModelProvider.Factory on each call; requireActivity
 * throws when the fragment has no attached activity.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MyAdsFragmentActivityProviderFactory12(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
