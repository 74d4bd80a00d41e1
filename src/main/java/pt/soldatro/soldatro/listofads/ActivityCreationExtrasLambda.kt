package pt.soldatro.soldatro.listofads

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creation extras provider that prioritizes custom extras if provided, otherwise falls back to
 * Activity defaults.
 */
class ActivityCreationExtrasLambda(
    private val producer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = producer?.invoke()
        if (extras != null) {
            return extras
        }
        // Reached when no producer is given or it yields null; throws if the fragment is detached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
