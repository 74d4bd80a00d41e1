package pt.soldatro.soldatro.listofads

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel factory provider that returns the Activity's default factory.
 */
class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolved per call; throws IllegalStateException when the fragment has no attached
        // activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
