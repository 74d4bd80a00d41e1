/*
 * Supplies ViewModel creation extras, preferring the given producer and falling back to the host
 * activity's defaults.
 */
package pt.soldatro.soldatro.root

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Without a producer, requireActivity throws when the fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
