/*
 * Returns the fragment given at construction, unchanged, on every call.
 */
package pt.soldatro.soldatro.solranor.v2

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
