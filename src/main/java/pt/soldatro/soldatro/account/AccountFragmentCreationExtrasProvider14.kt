/*
 * Chooses view model creation extras: a supplied producer wins, otherwise the activity's defaults
 * apply.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AccountFragmentCreationExtrasProvider14(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * The fallback runs only when function is null.
     */
    override operator fun invoke(): CreationExtras =
        function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
