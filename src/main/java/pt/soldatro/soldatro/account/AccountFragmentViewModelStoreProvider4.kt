/*
 * Gives the hosting activity's ViewModelStore, letting fragments of one activity reach the same
 * view model instances.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AccountFragmentViewModelStoreProvider4(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
