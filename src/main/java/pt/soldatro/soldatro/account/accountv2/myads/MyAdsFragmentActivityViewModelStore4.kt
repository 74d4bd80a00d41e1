/*
 * Supplies the hosting activity's viewModelStore on each call; requireActivity throws if the
 * fragment is detached at that moment.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MyAdsFragmentActivityViewModelStore4(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
