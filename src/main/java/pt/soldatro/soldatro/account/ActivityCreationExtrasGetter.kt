/*
 * Supplies view-model creation extras. It uses the optional supplier's result when that result is
 * non-null, and otherwise the host activity's defaults, which requireActivity fetches and throws
 * for when the fragment is detached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetter(
    private val creationExtras: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val explicitExtras = creationExtras?.invoke()
        return explicitExtras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
