/*
 * Gives the host activity's view-model store on each invocation, requiring the fragment to be
 * attached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreGetterFourth(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
