/*
 * Supplies ViewModel creation extras for a fragment. It prefers the optional function's result and
 * otherwise uses the host activity's defaults.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class AccountFragmentActivityCreationExtras(
    private val function: (() -> CreationExtras?)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is detached. A null function or a null result
        // both take the activity fallback.
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
