package pt.soldatro.soldatro.account.accountv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

/**
 * Returns the host activity's ViewModelStore, so view models kept there are scoped to the activity
 * rather than this fragment.
 */
class ActivityViewModelStore1(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
