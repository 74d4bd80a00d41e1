/*
 * Supplies the host activity's default ViewModel factory; requireActivity throws if the fragment
 * is not attached.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentActivityFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
