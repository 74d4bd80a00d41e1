/*
 * Returns extras from the optional producer, or the host activity's default CreationExtras when no
 * producer exists.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AccountFragmentCreationExtrasProvider2(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment) : () -> CreationExtras {
    /**
     * A detached fragment throws here.
     */
    override operator fun invoke(): CreationExtras =
        function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
