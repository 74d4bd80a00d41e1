/*
 * Yields creation extras from the optional supplier when present and non-null. Otherwise it reads
 * the host activity's defaults, and requireActivity throws if the fragment is not attached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetterSecond(
    private val creationExtras: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val explicitExtras = creationExtras?.invoke()
        return explicitExtras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
