/*
 * Supplies view-model creation extras. It uses the optional supplier's result when that is
 * non-null, and otherwise falls back to the host activity's default extras, which requireActivity
 * throws for while detached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetterFifth(
    private val creationExtras: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val explicitExtras = creationExtras?.invoke()
        return explicitExtras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
