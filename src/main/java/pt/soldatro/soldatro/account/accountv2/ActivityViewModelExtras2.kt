/*
 * Produces CreationExtras for a view model tied to the host activity, preferring extras from the
 * optional function.
 */
package pt.soldatro.soldatro.account.accountv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class ActivityViewModelExtras2(private val function: Function0<CreationExtras?>?, private val fragment: Fragment) : Function0<CreationExtras> {
    /**
     * Both a missing function and a null result lead to the activity's default creation extras.
     */
    override fun invoke(): CreationExtras = function?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
