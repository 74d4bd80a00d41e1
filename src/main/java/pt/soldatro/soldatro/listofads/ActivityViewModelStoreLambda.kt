package pt.soldatro.soldatro.listofads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Store provider that resolves the ViewModelStore from the hosting activity.
 */
class ActivityViewModelStoreLambda(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        return fragment.requireActivity().viewModelStore
    }
}
