/*
 * Provides the host activity's default ViewModel factory so view models can be created at activity
 * scope.
 */
package pt.soldatro.soldatro.root

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolved on each call; throws if the fragment has no activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
