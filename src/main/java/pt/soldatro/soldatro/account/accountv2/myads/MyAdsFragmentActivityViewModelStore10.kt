/*
 * Gives the activity's ViewModelStore, letting ViewModels obtained through it be shared with the
 * activity and its other fragments.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MyAdsFragmentActivityViewModelStore10(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
