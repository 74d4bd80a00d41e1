/*
 * Supplies the host activity's ViewModelStore on each call, which requires the fragment to be
 * attached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AccountFragmentViewModelStoreProvider10(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
