/*
 * Provides the hosting activity's ViewModelStore, so view models are shared at activity scope
 * instead of fragment scope.
 */
package pt.soldatro.soldatro.solranor.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore;
    }
}
