/*
 * Supplies ViewModel creation extras: the optional producer's result wins, and when it is absent
 * or returns null the hosting activity's defaults are used.
 */
package pt.soldatro.soldatro.listofads

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory extras provider with fallback to the Activity's default creation extras.
 */
class ActivityCreationExtrasProvider(
    private val userProvided: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = userProvided?.invoke()
        if (extras != null) {
            return extras
        }
        // requireActivity throws if the fragment has no activity, so invoke only while attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
