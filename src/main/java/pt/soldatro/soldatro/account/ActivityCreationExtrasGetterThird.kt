/*
 * Prefers the extras from the optional supplier and falls back to the host activity's default
 * creation extras when it is absent or returns null, which requires an attached fragment.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetterThird(
    private val creationExtras: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val explicitExtras = creationExtras?.invoke()
        return explicitExtras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
