package pt.soldatro.soldatro.solranor.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the ViewModelStore of the fragment's activity.
private class FragmentViewModelStoreProvider(val fragment: Fragment) :
    () -> ViewModelStore {
    /**
     * View models stored here live as long as the activity, not this fragment.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
