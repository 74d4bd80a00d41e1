/*
 * Returns the host activity's view-model store, fetched per call through requireActivity, which
 * throws when detached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreGetterFifth(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
