/*
 * Yields creation extras from the optional supplier when it returns non-null. Otherwise it yields
 * the host activity's default extras, so the fragment must be attached when invoked.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetterFourth(
    private val creationExtras: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val explicitExtras = creationExtras?.invoke()
        return explicitExtras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
