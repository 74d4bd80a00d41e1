package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentActivityExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    // Falls back to the host activity's extras when the producer is missing or yields nothing.
    override operator fun invoke(): CreationExtras {
        // Only a null producer makes this fall back to the activity's extras; requireActivity
        // throws if the fragment is detached.
        return extrasProducer?.let { it() } ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
