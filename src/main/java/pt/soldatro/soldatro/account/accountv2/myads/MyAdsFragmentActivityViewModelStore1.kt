/*
 * Returns the host activity's ViewModelStore, so resulting ViewModels are scoped to the activity
 * instead of the fragment.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MyAdsFragmentActivityViewModelStore1(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
