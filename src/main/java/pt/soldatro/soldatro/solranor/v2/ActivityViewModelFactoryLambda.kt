/*
 * Supplies the default ViewModel factory of the fragment's host activity, which must be attached
 * when this is invoked.
 */
package pt.soldatro.soldatro.solranor.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
