/*
 * Walks from this manager's first fragment up to its topmost ancestor fragment and returns the
 * manager that owns it, or this manager when it holds no fragments.
 */
package pt.soldatro.shared.extensions

import androidx.fragment.app.FragmentManager

fun FragmentManager.findRootFragmentManager(): FragmentManager {
    val root = if (fragments.size > 0) {
        var parentFragment = fragments[0]
        while (parentFragment.parentFragment != null) {
            parentFragment = parentFragment.parentFragment!!
        }

        parentFragment.parentFragmentManager
    } else null

    return root ?: this
}
