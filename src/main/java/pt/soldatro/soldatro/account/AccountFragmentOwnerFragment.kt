/*
 * Wraps a fragment as a function that returns that same fragment each time it is invoked.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment

/**
 * An owner implementation based on fragment.
 */
@Suppress("MemberVisibilityCanBePrivate", "CAST_NEVER_SUCCEEDS")
private class AccountFragmentOwnerFragment(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
