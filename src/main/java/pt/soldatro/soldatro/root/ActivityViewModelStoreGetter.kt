/*
 * Returns the host activity's ViewModelStore, sharing view models across its fragments.
 */
package pt.soldatro.soldatro.root

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
