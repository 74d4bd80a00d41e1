/*
 * Supplies ViewModel creation extras, preferring the given producer and otherwise using the
 * activity's defaults.
 */
package pt.soldatro.soldatro.solranor.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Private class to handle Activity CreationExtras logic
private class OverridableActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only a null producer falls through; whatever the producer returns is used as is.
        extrasProducer?.invoke()?.let { return it }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
