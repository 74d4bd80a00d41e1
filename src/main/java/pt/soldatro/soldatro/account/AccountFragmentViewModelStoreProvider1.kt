/*
 * Returns the activity's ViewModelStore, so view models built through it live in the activity's
 * store.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AccountFragmentViewModelStoreProvider1(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
