/*
 * Supplies the activity's ViewModelStore; requireActivity throws while the fragment is detached.
 */
package pt.soldatro.soldatro.root

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
