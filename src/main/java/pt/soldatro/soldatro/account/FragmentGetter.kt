/*
 * Returns the same fragment it was constructed with, on every call.
 */
package pt.soldatro.soldatro.account

import androidx.fragment.app.Fragment

class FragmentGetter(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
