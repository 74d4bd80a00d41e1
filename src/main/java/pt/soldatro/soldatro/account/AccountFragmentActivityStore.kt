/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it are scoped to the
 * activity.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class AccountFragmentActivityStore(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
