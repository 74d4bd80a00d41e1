/*
 * Points view model storage at the fragment's activity, so instances outlive the fragment's own
 * store.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AccountFragmentViewModelStoreProvider13(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
