/*
 * Yields CreationExtras from the optional function, falling back to the host activity's defaults
 * when the function is absent or returns null.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class MyAdsFragmentActivityCreationExtras11(
    private val function: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
