/*
 * Provides CreationExtras at call time, preferring the optional producer and falling back to the
 * fragment's activity defaults.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AccountFragmentCreationExtrasProvider17(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Needs an attached fragment.
     */
    override operator fun invoke(): CreationExtras =
        function?.invoke() ?: this.fragment.requireActivity().defaultViewModelCreationExtras
}
