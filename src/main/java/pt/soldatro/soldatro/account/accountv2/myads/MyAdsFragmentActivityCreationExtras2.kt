/*
 * Returns the supplied function's CreationExtras if it gives a non-null result; a null function or
 * null result selects the hosting activity's default extras.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class MyAdsFragmentActivityCreationExtras2(
    private val function: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
