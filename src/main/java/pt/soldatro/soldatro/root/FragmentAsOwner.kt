/*
 * Returns the wrapped fragment itself, for use as an owner producer.
 */
package pt.soldatro.soldatro.root

import androidx.fragment.app.Fragment

class FragmentAsOwner(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
