/*
 * Parcelable sign-in choices, so either one can travel through a Bundle.
 */
package pt.soldatro.soldatro.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SignInAction : Parcelable {

    @Parcelize
    object CreateAccount : SignInAction()

    @Parcelize
    object Login : SignInAction()

}
