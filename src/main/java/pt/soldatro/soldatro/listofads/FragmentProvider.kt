package pt.soldatro.soldatro.listofads

import androidx.fragment.app.Fragment

/**
 * Producer that simply exposes the fragment.
 */
class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Always returns the same fragment instance given at construction.
     */
    override fun invoke(): Fragment = fragment
}
