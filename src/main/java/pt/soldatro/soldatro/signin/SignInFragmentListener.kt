/*
 * Callback that lets a host react when the sign-in screen is dismissed.
 */
package pt.soldatro.soldatro.signin

interface SignInFragmentListener {
    fun onSignInDismissed()
}
