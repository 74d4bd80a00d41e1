/*
 * Models sign-in events as a sealed, parcelable set. There is a verification result carrying an
 * optional user name and id, a failure carrying a list of reasons, and a forgot-password request
 * string. Two data-free objects cover resending the email and closing.
 */
package pt.soldatro.authenticationshared.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SignInAction : Parcelable {
    @Parcelize
    class VerificationSucceeded(
        val success: Boolean,
        val userName: String?,
        val userId: String?,
    ) : SignInAction(), Parcelable

    @Parcelize
    class VerificationFailed(
        val reasons: List<SignInFailReasons>,
    ) : SignInAction(), Parcelable

    @Parcelize
    class ForgotPasswordClicked(
        val forgotRequest: String,
    ) : SignInAction(), Parcelable

    @Parcelize
    object ResendEmailClicked : SignInAction(), Parcelable

    @Parcelize
    object Close : SignInAction(), Parcelable
}
