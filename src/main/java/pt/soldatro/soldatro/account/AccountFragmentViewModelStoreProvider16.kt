/*
 * Resolves the activity-level ViewModelStore lazily; invoking it before attachment makes
 * requireActivity throw.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AccountFragmentViewModelStoreProvider16(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore  = fragment.requireActivity().viewModelStore
}
