/*
 * Resolves CreationExtras only when invoked: a non-null result from the function wins, otherwise
 * requireActivity supplies defaults, throwing if the fragment is detached.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class MyAdsFragmentActivityCreationExtras5(
    private val function: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
