/*
 * Parcelable outcomes of the forgot-password flow: close, failed verification with an optional
 * message, or succeeded verification.
 */
package pt.soldatro.soldatro.forgotpassword

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so all subclasses are declared here and a when over them can be exhaustive.
 */
sealed class ForgotPasswordAction : Parcelable {
    @Parcelize
    object Close : ForgotPasswordAction()

    @Parcelize
    class VerificationFailed(val message: String?) : ForgotPasswordAction()

    @Parcelize
    class VerificationSucceeded(private val succeeded: Boolean) : ForgotPasswordAction()
}
